package unnamed;

import java.lang.reflect.Method;
import java.nio.file.Path;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;

/** The window tests' start: the program behind the licence check, once its main window is open. */
final class WindowTests {
	private WindowTests() {
	}

	/** Starts the program in the scratch home and runs it for the demo user, as the activation dialog's demo choice does; once its main window is open. */
	static MainApplication start(final Path home) throws Exception {
		final MainApplication application = StartupTest.launchIn(home);
		final Method initDemoUser = MainApplication.class.getDeclaredMethod("initDemoUser");
		final Method startApplication = MainApplication.class.getDeclaredMethod("startApplication");
		initDemoUser.setAccessible(true);
		startApplication.setAccessible(true);
		StartupTest.onEventThread(application, () -> {
			try {
				initDemoUser.invoke(application);
				startApplication.invoke(application);
			} catch (final ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		StartupTest.waitFor(() -> application.isStartupFinished() && application.getMainWindow2() != null);
		return application;
	}
}
