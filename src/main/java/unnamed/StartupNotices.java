package unnamed;

/** Shows the notices of this version once start-up has finished; this build has none. */
public final class StartupNotices {

	private StartupNotices() {
	}

	public static void show() {
	}
}
