/*
 * Pass-through layer over a clip root that is neither focusable nor clipping. A press on a primary
 * point starts a drag that edits a fade curve through a ViewModel. create runs init and
 * finishInit, sets the clip root as content and asserts validity.
 */
package unnamed;

public class FadeRegionLayer extends RegionLayer {
    public static FadeRegionLayer create(RenderNode clipRoot,
                                         ViewModel stateProvider) {
        FadeRegionLayer layer = new FadeRegionLayer();
        layer.init(clipRoot, stateProvider);
        layer.finishInit();
        layer.setContent((ContentNode) clipRoot);
        assert Assertions.verify(layer.isValid());
        return layer;
    }

    protected FadeRegionLayer() {
    }

    protected final void init(RenderNode clipRoot,
                              ViewModel stateProvider) {
        super.initLayer();
        setupLayer();
        this.stateProvider = stateProvider;
        setContent((ContentNode) clipRoot);
        setPassThrough(true);
        setFocusable(false);
        setClipping(false);
    }

    /**
     * For a primary point, the time is mapped to fade time, the fade value there is sampled and
     * turned into a y at the given zoom, and a FadeDrag begins from that y. Other points use the
     * base drag.
     */
    @Override
    public DragGesture createDrag(com.drarovan.base.geom.HitPoint point,
                                  HitContext context, double time,
                                  double shearX, ZoomState zoomLevel) {
        if (point.isPrimary()) {
            double x = FadeGeometry.toFadeTime(this, time,
                    stateProvider);
            double fadeValue = stateProvider.valueAt(x);
            double y = stateProvider.toY(fadeValue,
                    zoomLevel);
            FadeDrag drag = new FadeDrag(this, y);
            drag.begin(this, context, time, shearX, zoomLevel);
            return drag;
        } else {
            return super.createDrag(point, context, time,
                    shearX, zoomLevel);
        }
    }

    /**
     * Set in init; createDrag reads the fade time mapping, the value and the y mapping from it.
     */
    ViewModel stateProvider;
}
