package unnamed;

/** Hears a clip editor's header: a chosen entry selects that layer of the editor's notes. */
public class ClipEditorListener {
    private final ClipEditorBase editor;

    public ClipEditorListener(final ClipEditorBase editor) {
        this.editor = editor;
    }

    public void selected(final int index) {
        editor.getNoteModel().getLayerModel().setValue(Integer.valueOf(index));
    }
}
