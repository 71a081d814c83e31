package unnamed;

/** The clip an editor shows: the selected track's notes, under the track's name. */
public class ClipContext {
    private final ProjectTrack track;

    public ClipContext(final ProjectTrack track) {
        this.track = track;
    }

    public String getName() {
        return track.getName();
    }

    public boolean isVisible() {
        return true;
    }
}
