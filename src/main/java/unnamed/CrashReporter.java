package unnamed;

/** Hands an exception that no code caught to the application's crash report. */
public final class CrashReporter {

	private CrashReporter() {
	}

	/**
	 * Makes the default uncaught-exception handler report the crash through the application's
	 * {@link ErrorReporter#reportCrash}, which writes the crash report folder and ends the program;
	 * an application that reports no crashes just logs the exception.
	 */
	public static void install(final ApplicationContext context) {
		Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> {
			if (context instanceof ErrorReporter) {
				((ErrorReporter) context).reportCrash(exception, null, thread.getName());
			} else {
				Debug.LOG.exception("Uncaught exception in thread " + thread.getName(), exception);
			}
		});
	}
}
