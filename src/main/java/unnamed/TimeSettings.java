package unnamed;

/**
 * The time of a timeline view: the view counts in beats, as the transport does; the track it
 * focuses, and the parts it holds by kind.
 */
public class TimeSettings {
    private final java.util.Map parts = new java.util.HashMap();
    private EditorTrack focusedTrack;

    public double toBeats(final double time) {
        return time;
    }

    public EditorTrack getFocusedTrack() {
        return focusedTrack;
    }

    public void setFocusedTrack(final EditorTrack track) {
        focusedTrack = track;
    }

    /** The part of a kind that the view holds, or null. */
    public Object find(final Class kind) {
        return parts.get(kind);
    }
}
