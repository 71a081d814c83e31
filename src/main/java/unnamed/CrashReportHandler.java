package unnamed;

/** Handles a crash report where no dialog can be shown: the log tells where it lies. */
public class CrashReportHandler {

	private final CrashReport report;
	private final String title;
	private final String message;

	public CrashReportHandler(final CrashReport report, final String title, final String message) {
		this.report = report;
		this.title = title;
		this.message = message;
	}

	public void handle() {
		Debug.LOG.error("Crash report written to " + report + (message.isEmpty() ? "" : ": " + title + " " + message));
	}
}
