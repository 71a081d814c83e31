package unnamed;

/** The zoom a hit test is made at. */
public class ZoomState {
}
