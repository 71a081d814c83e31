package unnamed;

import com.drarovan.flt.app.BaseApplication;

/** {@link MainWindow} under another name: the main window for a screen profile, showing one document's editor. */
public class SelectionHandler extends MainWindow {

	private EditorContext editorContext;

	private SelectionHandler(final BaseApplication application) {
		super(application);
	}

	/** A new main window; its content follows the profile's screens as the views come in. */
	public static SelectionHandler create(final Profile profile) {
		return new SelectionHandler(ApplicationRegistry.getCurrent());
	}

	public void setDocument(final DocumentHandle document) {
		editorContext = (EditorContext) document;
	}

	public EditorContext getEditorContext() {
		return editorContext;
	}

	/** Shows the window in front. */
	public void start() {
		bringToFront();
	}

	public void open(final boolean focus) {
		bringToFront();
	}

	public void dispose() {
		close();
	}
}
