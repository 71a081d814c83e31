package unnamed;

/** A note editor's lane of its track: the track's name. */
public class TrackLane extends Label {
    protected TrackLane(final String name) {
        super(name);
    }

    public static TrackLane create(final NoteEditorModel strip, final Timeline timeline) {
        return new TrackLane(strip.getTrack().getName());
    }
}
