package unnamed;

/** A marker of the timeline. */
public interface Marker {
}
