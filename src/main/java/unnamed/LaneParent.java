package unnamed;

/** The view that lanes are made in. */
public interface LaneParent {
}
