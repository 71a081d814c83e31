package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** The tasks that wait for start-up to finish. */
public class StartupTaskQueue {

	public StartupTaskQueue(final BaseApplication application, final int flags) {
	}
}
