package unnamed;

/** Shows the notices of this version once start-up has finished; there are none. */
public final class StartupNotices {

	private StartupNotices() {
	}

	public static void show() {
	}
}
