package unnamed;

/** An overlay's item, such as a note, at a position (for a note, its pitch). */
public interface OverlayData extends HitSource {
    double getPosition();
}
