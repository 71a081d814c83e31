package unnamed;

/** The screen profile "studio": Two screens: the arranger and the mixer side by side. */
public class StudioProfile extends Profile {

	private StudioProfile() {
		super("studio", new ScreenConfiguration(false), new ScreenConfiguration(false));
	}

	public static StudioProfile create() {
		return new StudioProfile();
	}
}
