package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.graphics.GraphicsContext;

/**
 * Paints items of a view's timeline, one at a time between begin and end: an item at a time gets
 * its left, width, top and height from the compute methods, and drawItem draws it there.
 */
public abstract class BasePainter extends AbstractTimelinePainter {
    private final ViewModel model;
    private LayoutInfo layout;

    protected BasePainter(final GraphicsContext graphics, final ViewModel model, final ThemeSource timeline,
        final ZoomLevel dataSource, final Bounds viewRange) {
        super(graphics, model, timeline, dataSource, viewRange);
        this.model = model;
    }

    protected abstract void drawItem(GraphicsContext graphics, DrawableItem item, double x, PaintState paintState,
        boolean hover, boolean selected, double left, double top, double width, double height);

    /** Starts painting the items of a row. */
    public void begin(final double timeStart, final double timeEnd, final LayoutInfo layout) {
        this.layout = layout;
    }

    public void paintItem(final TimedItem item, final double time, final PaintState paintState) {
        final double margin = computeMargin(item, time, null, paintState);
        drawItem(getGraphics(), item, computeBase(item, time), paintState, false, isInSelection(item),
            computeOffset(item, time), layout.getY() + margin, computeWidth(item, time), layout.getHeight() - 2 * margin);
    }

    public void end(final double timeStart, final double timeEnd, final LayoutInfo layout) {
        this.layout = null;
    }

    /** The x of an item's time. */
    protected double computeBase(final Object item, final double time) {
        return toPixelX(time);
    }

    /** The left of an item drawn at a time. */
    protected double computeOffset(final Object item, final double time) {
        return computeBase(item, time);
    }

    protected double computeWidth(final Object item, final double time) {
        return 1;
    }

    protected double computeInset(final Object item, final double time) {
        return 0;
    }

    protected double computePadding(final Object item, final double time) {
        return 0;
    }

    /** The space above and below an item in its row. */
    protected double computeMargin(final Object item, final double time, final HitTarget hitTarget,
        final PaintState paintState) {
        return 0;
    }

    @Override
    protected double getAnchorValue(final Object item, final double time) {
        return computeWidth(item, time);
    }

    @Override
    protected double positionFor(final Object item, final double time, final HitTarget hitTarget,
        final PaintState paintState) {
        return layout.getY() + computeMargin(item, time, hitTarget, paintState);
    }

    @Override
    protected double extentFor(final Object item, final double time) {
        return layout.getHeight() - 2 * computeMargin(item, time, null, null);
    }

    public LayoutInfo getLayout() {
        return layout;
    }

    public Color getColor(final Object item, final PaintState paintState, final HitTarget hitTarget) {
        return getPaint(item, paintState, hitTarget);
    }

    public ViewModel getModel() {
        return model;
    }

    public RenderNode getRenderer() {
        return model;
    }
}
