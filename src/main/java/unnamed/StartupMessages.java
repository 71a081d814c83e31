package unnamed;

/** Shows the messages the last run left once start-up has finished; there are none. */
public final class StartupMessages {

	private StartupMessages() {
	}

	public static void show() {
	}
}
