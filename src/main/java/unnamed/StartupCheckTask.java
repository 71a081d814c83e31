package unnamed;

import com.drarovan.flt.app.BaseApplication;
import java.io.File;

/** Checks, after start, that the folders the program writes to can be written, and logs those that cannot. */
public class StartupCheckTask {

	public void execute() {
		final BaseApplication application = ApplicationRegistry.getCurrent();
		for (final File directory : new File[] { application.getSettingsDirectory(), application.getCacheDirectory(), application.getUserDocumentsDirectory() }) {
			if (!directory.canWrite()) {
				Debug.LOG.warn("Cannot write to " + directory);
			}
		}
	}
}
