package unnamed;

/** The content of the selected clip: its track's notes, and the clip selected in the arrangement. */
public class ContentModel extends EditorModel {
    private final ObservableValue clipSelection;

    public ContentModel(final ProjectTrack track, final ClipContext clip) {
        super(track);
        clipSelection = new ObservableValue(clip);
    }

    public ObservableValue clipSelection() {
        return clipSelection;
    }
}
