/*
 * Basic lane built through create, which constructs it, runs init and finishInit, and asserts
 * validity. Its content is BasicLaneContent built from the lane model with the false flag.
 */
package unnamed;

public class SimpleLaneView extends BasicLane {
    public static SimpleLaneView create(LaneParent parent,
                                        PageModel pageModel,
                                        LaneContext laneContext,
                                        boolean isOpaque) {
        SimpleLaneView simpleLaneView = new SimpleLaneView();
        simpleLaneView.init(parent, pageModel, laneContext, isOpaque);
        simpleLaneView.finishInit();
        assert Assertions.verify(simpleLaneView.isValid());
        return simpleLaneView;
    }

    protected SimpleLaneView() {
    }

    protected final void init(LaneParent parentView,
                              PageModel pageModel,
                              LaneContext laneContext,
                              boolean isOpaque) {
        // Passes true for the flag that the scaled lanes set to false, and applies defaults after
        // the base init.
        super.initLane(parentView, pageModel, laneContext, true, isOpaque);
        applyDefaults();
    }

    @Override
    protected RenderNode createLaneContent(LaneModel model) {
        // The model is used as given, with no cast, so any LaneModel is accepted.
        return BasicLaneContent.create(model, false);
    }
}
