package unnamed;

/** The clip editor of a track's notes: the clip's header, then its layered-editing toggle and its notes/audio switch. */
public class NoteClipEditor extends ClipEditorBase {
    public static NoteClipEditor create(final DetailView view, final NoteEditorModel model) {
        final NoteClipEditor editor = new NoteClipEditor();
        editor.buildEditorLayout(view, model);
        for (final Object clip : ((ProjectTrack) model.getTrack()).getClips()) {
            editor.addSection(Label.of(String.valueOf(clip)));
        }
        editor.complete();
        return editor;
    }

    @Override
    protected RenderNode createSectionBody(final Element item) {
        return Label.of(String.valueOf(item));
    }
}
