package unnamed;

/** A lane of the timeline: its markers, or null. */
public interface Lane {
    MarkerList getMarkers();
}
