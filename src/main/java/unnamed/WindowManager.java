package unnamed;

/** Arranges the program's windows: the documents' windows and the active one. */
public abstract class WindowManager {

	/** The document of the active window, or null. */
	public abstract EditorContext getActiveDocument();

	/** The window at the index, the main window first. */
	public abstract Object getWindow(int index);
}
