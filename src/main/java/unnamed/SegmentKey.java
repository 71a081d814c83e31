package unnamed;

/** The key notes are grouped under (e.g. their track and pitch): each key gets a segment of its own. */
public class SegmentKey {
    private final Object value;

    public SegmentKey(final Object value) {
        this.value = value;
    }

    public NoteSegment createSegment(final SegmentSource source, final boolean enabled,
        final com.drarovan.ramona.core.NoteTracker tracker) {
        return new NoteSegment(enabled, tracker);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof SegmentKey && java.util.Objects.equals(value, ((SegmentKey) other).value);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(value);
    }
}
