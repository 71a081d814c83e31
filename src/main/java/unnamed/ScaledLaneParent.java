package unnamed;

/** The view that scaled lanes are made in. */
public interface ScaledLaneParent extends LaneParent {
}
