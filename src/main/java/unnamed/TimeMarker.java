package unnamed;

/** A marker of a lane at a position (for a note lane, a pitch). */
public interface TimeMarker extends ClipRange {
    double getPosition();
}
