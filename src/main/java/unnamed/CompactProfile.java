package unnamed;

/** The screen profile "compact": One small screen. */
public class CompactProfile extends Profile {

	private CompactProfile() {
		super("compact", new ScreenConfiguration(false));
	}

	public static CompactProfile create() {
		return new CompactProfile();
	}
}
