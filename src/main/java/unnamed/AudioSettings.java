package unnamed;

/** The audio settings of the document being edited. */
public class AudioSettings {

	private EditorContext editorContext;

	public void setEditorContext(final EditorContext context) {
		editorContext = context;
	}

	public void dispose() {
		editorContext = null;
	}
}
