package unnamed;

/** The screen profile "standard": One screen of common size. */
public class StandardProfile extends Profile {

	private StandardProfile() {
		super("standard", new ScreenConfiguration(false));
	}

	public static StandardProfile create() {
		return new StandardProfile();
	}
}
