package unnamed;

/** The screen profile "wide": One wide screen. */
public class WideProfile extends Profile {

	private WideProfile() {
		super("wide", new ScreenConfiguration(false));
	}

	public static WideProfile create() {
		return new WideProfile();
	}
}
