/*
 * Reports crashes, uncaught throwables and titled errors, each tagged with a subsystem name.
 */
package unnamed;

/** Reports crashes and errors. */
public interface ErrorReporter {

	void reportCrash(Throwable error, CrashInfoProvider infoProvider, String subsystem);

	void reportError(String title, String message, Throwable error, String subsystem, CrashInfoProvider infoProvider);

	/**
	 * Works like reportError, but is aimed at the given root view and takes extra ErrorDetails.
	 */
	void reportErrorTo(RenderNode rootView, String title, String message, Throwable error, String subsystem, CrashInfoProvider infoProvider, com.drarovan.flt.app.ErrorDetails details);

	void reportUncaught(Throwable error);

	void writeOsInfoIfMissing(FileNode reportDir);
}
