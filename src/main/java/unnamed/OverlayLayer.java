package unnamed;

/** A layer drawn over a lane's clips. */
public interface OverlayLayer {
}
