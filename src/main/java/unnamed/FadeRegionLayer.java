package unnamed;

public class FadeRegionLayer extends RegionLayer {
    public static FadeRegionLayer create(RenderNode clipRoot,
                                         ViewModel stateProvider) {
        FadeRegionLayer fo = new FadeRegionLayer();
        fo.init(clipRoot, stateProvider);
        fo.finishInit();
        fo.setContent((ContentNode) clipRoot);
        assert Assertions.verify(fo.isValid());
        return fo;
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

    @Override
    public DragGesture createDrag(com.drarovan.base.geom.HitPoint scrollSpace,
                                  HitContext context, double time,
                                  double shearX, ZoomState zoomLevel) {
        if (scrollSpace.isPrimary()) {
            double x = FadeGeometry.toFadeTime(this, time,
                    stateProvider);
            double fadeValue = stateProvider.valueAt(x);
            double y = stateProvider.toY(fadeValue,
                    zoomLevel);
            FadeDrag gn = new FadeDrag(this, y);
            gn.begin(this, context, time, shearX, zoomLevel);
            return gn;
        } else {
            return super.createDrag(scrollSpace, context, time,
                    shearX, zoomLevel);
        }
    }

    ViewModel stateProvider;
}
