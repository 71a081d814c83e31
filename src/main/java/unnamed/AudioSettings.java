package unnamed;

/** The audio settings of the document being edited; told when documents close, and shut down at quit. */
public class AudioSettings {

	private EditorContext editorContext;
	private Runnable shutdownCallback;

	public void setEditorContext(final EditorContext context) {
		editorContext = context;
	}

	public void documentClosed(final EditorContext document) {
		if (editorContext == document) {
			editorContext = null;
		}
	}

	public void setShutdownCallback(final Runnable callback) {
		shutdownCallback = callback;
	}

	/** Stops the audio, then runs the shutdown callback. */
	public void shutdown() {
		editorContext = null;
		if (shutdownCallback != null) {
			shutdownCallback.run();
		}
	}

	public void dispose() {
		editorContext = null;
	}
}
