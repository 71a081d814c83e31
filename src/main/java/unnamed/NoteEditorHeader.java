package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** The header of a note editor: the name of its clip. */
public class NoteEditorHeader extends EditorHeader {
    private final NoteEditorBase editor;

    public NoteEditorHeader(final NoteEditorBase editor) {
        this.editor = editor;
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(Label.TEXT);
        graphics.drawText("Notes of " + editor.clip().getName(), 4, getHeight() - 6);
    }
}
