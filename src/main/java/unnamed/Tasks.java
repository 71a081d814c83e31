package unnamed;

/** Runs tasks on the application's event thread, after what it does now. */
public final class Tasks {

	private Tasks() {
	}

	public static void run(final Runnable task) {
		ApplicationRegistry.getCurrent().invokeLater(task);
	}
}
