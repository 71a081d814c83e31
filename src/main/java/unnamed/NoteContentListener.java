package unnamed;

/** Paints a note editor again when its notes view changes. */
public class NoteContentListener implements ValueListener {
    private final NoteEditorBase editor;

    public NoteContentListener(final NoteEditorBase editor) {
        this.editor = editor;
    }

    @Override
    public void valueChanged(final Object oldValue, final Object newValue) {
        editor.repaint();
    }
}
