package unnamed;

/** The note editor of a track's clip: its header, its notes by pitch and time, then their velocities. */
public class NoteEditor extends NoteEditorBase {
    public static NoteEditor create(final ClipContext clip, final NoteEditorModel view, final ContentModel content, final GridModel grid,
        final TimeSettings time, final Timeline timeline) {
        final NoteEditor editor = new NoteEditor();
        editor.configure(clip, view, content, grid, time, timeline, false);
        editor.addSection(editor.createBody(content));
        editor.complete();
        return editor;
    }

    @Override
    protected RenderNode createBody(final ContentModel content) {
        return createNoteValueLane(getNoteSource(), "velocity");
    }

    @Override
    protected NoteLaneView createMarkerLane() {
        return NoteLaneView.create(clip().getName());
    }
}
