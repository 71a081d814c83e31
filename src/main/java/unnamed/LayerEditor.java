package unnamed;

/** Edits the layers of a detail view for an editor; its listener hears the selected layer. */
public class LayerEditor {
    private final DetailView view;

    public LayerEditor(final DetailView view) {
        this.view = view;
    }

    public void attach(final ClipEditorBase editor, final ClipEditorEventListener listener) {
        view.getLayerModel().addListener(listener);
    }
}
