package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

/** Writes a crash report when a thread dies of an exception nothing caught. */
public final class CrashReporter {

	private CrashReporter() {
	}

	/**
	 * Makes the default uncaught-exception handler log the exception and write the thread's name and the
	 * stack trace to "stack trace.txt" in the application's crash-report folder (replacing an older
	 * report). The program goes on running.
	 */
	public static void install(final ApplicationContext context) {
		Thread.setDefaultUncaughtExceptionHandler((thread, exception) -> {
			Debug.LOG.exception("Uncaught exception in thread " + thread.getName(), exception);
			final File directory = context.getCrashReportDirectory();
			directory.mkdirs();
			try (PrintWriter writer = new PrintWriter(new File(directory, "stack trace.txt"), "UTF-8")) {
				writer.println("Thread: " + thread.getName());
				exception.printStackTrace(writer);
			} catch (IOException e) {
				Debug.LOG.exception("Could not write the crash report", e);
			}
		});
	}
}
