package unnamed;

/** Paints a note editor again when its layer or the play position changes. */
public class ClipListener implements ValueListener {
    private final NoteEditorBase editor;

    public ClipListener(final NoteEditorBase editor) {
        this.editor = editor;
    }

    @Override
    public void valueChanged(final Object oldValue, final Object newValue) {
        editor.repaint();
    }
}
