package unnamed;

/** Hears a clip editor's selected layer change and paints the editor again. */
public class ClipEditorEventListener implements ValueListener {
    private final ClipEditorBase editor;

    public ClipEditorEventListener(final ClipEditorBase editor) {
        this.editor = editor;
    }

    @Override
    public void valueChanged(final Object oldValue, final Object newValue) {
        editor.repaint();
    }
}
