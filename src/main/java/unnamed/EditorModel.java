package unnamed;

/** What an editor edits: a track's content, with the editor's settings for it (layered editing, scroll position). */
public class EditorModel {
    private final ProjectTrack track;
    private final BooleanValue layeredEditing = new BooleanValue(false);
    private final ObservableValue scrollPosition = new ObservableValue(Double.valueOf(0));

    public EditorModel(final ProjectTrack track) {
        this.track = track;
    }

    public com.drarovan.flt.document.core.iface.TrackObject getTrack() {
        return track;
    }

    public BooleanValue layeredEditing() {
        return layeredEditing;
    }

    public ObservableValue scrollPosition() {
        return scrollPosition;
    }

    @Override
    public String toString() {
        return track.getName();
    }
}
