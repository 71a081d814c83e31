package unnamed;

import com.drarovan.flt.app.BaseApplication;

/**
 * The program's main window, titled with the program's name and the active document's; closing it
 * quits as the quit command does. Its content comes with the timeline and device views.
 */
public class MainWindow extends ViewHost {
	private final BaseApplication application;

	public MainWindow(final BaseApplication application) {
		super(application.getApplicationName(), 0, 0, 1024, 720);
		this.application = application;
		application.getDocuments().addListener((oldValue, newValue) -> updateTitle());
		updateTitle();
	}

	private void updateTitle() {
		final OpenDocument document = application.getActiveDocument();
		setTitle(application.getApplicationName() + (document == null ? "" : " - " + document));
	}

	@Override
	protected void onCloseRequest() {
		application.beginQuit(application.getCurrentDocument());
	}

	public AudioEngine getEngineConnection() {
		throw new IllegalStateException("The audio engine connection comes with the audio pieces of the application");
	}
}
