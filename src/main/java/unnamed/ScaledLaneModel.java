package unnamed;

/** What a scaled lane shows: items whose value sets their height in the lane. */
public class ScaledLaneModel extends LaneModel {
}
