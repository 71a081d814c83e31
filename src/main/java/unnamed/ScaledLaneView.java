/*
 * Scaled lane whose values are multiplied by 8 and whose content is ScaledLaneContent. create
 * constructs it, runs init and finishInit, and asserts validity. The lane model must be a
 * ScaledLaneModel, otherwise the cast in createLaneContent throws a ClassCastException.
 */
package unnamed;

public class ScaledLaneView extends ScaledLane {
    public static ScaledLaneView create(ScaledLaneParent parentView,
                                        PageModel pageModel,
                                        LaneContext laneContext,
                                        boolean isOpaque) {
        ScaledLaneView scaledLane = new ScaledLaneView();
        scaledLane.init(parentView, pageModel, laneContext, isOpaque);
        scaledLane.finishInit();
        assert Assertions.verify(scaledLane.isValid());
        return scaledLane;
    }

    protected ScaledLaneView() {
    }

    protected final void init(ScaledLaneParent parentView,
                              PageModel pageModel,
                              LaneContext laneContext,
                              boolean isOpaque) {
        // The base lane is initialized with the false flag fixed, and defaults are applied after
        // it.
        super.initLane(parentView, pageModel, laneContext, false, isOpaque);
        applyDefaults();
    }

    @Override
    public double scaleValue(double value) {
        // A value of 2 becomes 16.
        return value * 8D;
    }

    @Override
    protected RenderNode createLaneContent(LaneModel model) {
        return ScaledLaneContent.create((ScaledLaneModel) model);
    }
}
