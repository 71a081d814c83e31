package unnamed;

/** Creates the editors of model values and finds views. */
public interface EditorFactory {

	RenderNode createEditorFor(Object value);

	ViewTarget resolveView(RenderNode rootView, ViewQuery query);
}
