/*
 * Note lane whose values are scaled by 8 and whose content is ScaledLaneContent. create constructs
 * it, runs init and finishInit, and asserts validity. The lane model must be a ScaledLaneModel,
 * otherwise the cast in createLaneContent throws a ClassCastException.
 */
package unnamed;

public class OctaveScaledLane extends NoteLane {
    public static OctaveScaledLane create(NoteParent parentView,
                                          PageModel pageModel,
                                          LaneContext laneContext,
                                          boolean isOpaque) {
        OctaveScaledLane octaveScaledLane = new OctaveScaledLane();
        octaveScaledLane.init(pageModel, laneContext, parentView, isOpaque);
        octaveScaledLane.finishInit();
        assert Assertions.check(octaveScaledLane.isValid());
        return octaveScaledLane;
    }

    protected OctaveScaledLane() {
    }

    protected final void init(PageModel pageModel,
                              LaneContext laneContext,
                              NoteParent parentView,
                              boolean isOpaque) {
        // Defaults are applied before the base lane is initialized, with the false flag fixed.
        applyDefaults();
        super.initLane(parentView, pageModel, laneContext, false, isOpaque);
    }

    @Override
    public double scaleValue(double value) {
        // A value of 0.5 becomes 4.0.
        return value * 8D;
    }

    @Override
    protected RenderNode createLaneContent(LaneModel model) {
        return ScaledLaneContent.create((ScaledLaneModel) model);
    }
}
