package unnamed;

/** The marker lane of a note editor: a lane under its name, with no notes of its own. */
public class NoteLaneView extends NoteLane implements Widget {
    public static NoteLaneView create(final String name) {
        final NoteLaneView lane = new NoteLaneView();
        lane.applyDefaults();
        lane.initLane(null, null, new LaneContext(name, new LaneModel()), false, true);
        lane.finishInit();
        return lane;
    }

    @Override
    public double scaleValue(final double value) {
        return value;
    }

    @Override
    protected RenderNode createLaneContent(final LaneModel model) {
        return BasicLaneContent.create(model, false);
    }
}
