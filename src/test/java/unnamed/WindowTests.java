package unnamed;

import java.nio.file.Path;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.app.StartupTest;

/** The window tests' start: the program behind the licence check, once its main window is open. */
final class WindowTests {
	private WindowTests() {
	}

	/** Starts the program in the scratch home and runs it for the demo user, as the activation dialog's demo choice does; once its main window is open. */
	static MainApplication start(final Path home) throws Exception {
		final MainApplication application = StartupTest.startDemo(home);
		StartupTest.waitFor(() -> application.getMainWindow() != null);
		return application;
	}
}
