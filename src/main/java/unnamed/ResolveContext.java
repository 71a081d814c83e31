package unnamed;

/** Where a view is resolved: the editor whose element registry keeps the views. */
public class ResolveContext {

	private final EditorContext editor;

	public ResolveContext(final EditorContext editor) {
		this.editor = editor;
	}

	public EditorContext getEditor() {
		return editor;
	}
}
