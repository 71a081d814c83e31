package unnamed;

import com.drarovan.flt.app.MainApplication;
import com.drarovan.flt.prefs.EnginePreferences;

/** Drives the application's main window and its audio engine for one user. */
public class MainController {

	private final MainApplication application;
	private final EnginePreferences enginePreferences;
	private final String userName;
	private final int index;

	public MainController(final MainApplication application, final EnginePreferences enginePreferences, final String userName, final int index) {
		this.application = application;
		this.enginePreferences = enginePreferences;
		this.userName = userName;
		this.index = index;
	}
}
