package unnamed;

/** The screen profile "tablet": One touch screen. */
public class TabletProfile extends Profile {

	private TabletProfile() {
		super("tablet", new ScreenConfiguration(true));
	}

	public static TabletProfile create() {
		return new TabletProfile();
	}
}
