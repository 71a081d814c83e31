package unnamed;

import java.io.File;

/** The running application as its services see it. */
public interface ApplicationContext {

	/** The folder crash reports are written to ({@link CrashReporter}). */
	File getCrashReportDirectory();
}
