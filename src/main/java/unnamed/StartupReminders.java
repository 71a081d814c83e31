package unnamed;

/** Shows the reminders (e.g. to register) once start-up has finished; there are none. */
public final class StartupReminders {

	private StartupReminders() {
	}

	public static void show() {
	}
}
