/*
 * Base for timeline painters that turn items into pixel rectangles for painting and hit testing.
 * It holds the graphics context, a render node with its time converter, a theme, a zoom-level
 * source and the visible bounds, all fixed at construction. getBounds combines startPixel,
 * positionFor, getAnchorValue and extentFor into one rectangle, and hitTestPoint and hitTestRect
 * test against it. Time-to-pixel mapping goes through the theme, while rounding and scaling go
 * through the converter taken from the render node. Selection helpers unwrap clips, links and
 * wrappers to the underlying model before asking the zoom-level source about selection or the
 * current value.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.DoublePoint;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

public abstract class AbstractTimelinePainter extends PainterBase {

    private final GraphicsContext graphics;
    private final RenderNode timeModel;
    protected final TimeConverter timeSource;
    private final ZoomLevel dataSource;
    protected final Bounds viewRange;
    private final ThemeSource timeline;
    /**
     * Read once from the theme in the constructor and returned by isVisible; later theme changes
     * are not seen.
     */
    private final boolean snapEnabled;

    protected AbstractTimelinePainter(GraphicsContext graphics, RenderNode timeModel, ThemeSource timeline,
        ZoomLevel dataSource, Bounds viewRange) {
        // These checks run only with assertions enabled; a null timeModel still fails at
        // getTimeSource below.
        assert Assertions.check(viewRange != null);
        assert Assertions.check(timeModel != null);
        assert Assertions.check(timeline != null);
        this.graphics = graphics;
        this.timeModel = timeModel;
        this.timeSource = timeModel.getTimeSource();
        this.timeline = timeline;
        snapEnabled = timeline.isSnapEnabled();
        this.dataSource = dataSource;
        this.viewRange = viewRange;
        setVisible(false);
        setEnabled(true);
    }

    public long roundTime(long time) {
        return timeSource.round(time);
    }

    public double getScale() {
        return timeSource.getScale();
    }

    public long scaleTime(long time) {
        return timeSource.scale(time);
    }

    /**
     * Null when no zoom-level source was given.
     */
    protected OwnerContext getOwnerContext() {
        final ZoomLevel dataSource = getDataSource();
        return dataSource != null ? dataSource.getContext() : null;
    }

    protected boolean isPreferenceSet() {
        // Walks a chain of getters; a null anywhere along it throws NullPointerException.
        if (getTimelineSettings().getPrefs().getGroup().getPreference().isSet()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    protected void drawDashedLine(GraphicsContext graphics, double x0,
        double y0, double height, boolean hightlight) {
        // A highlighted line uses 3 units on and 1 off, otherwise 1 on and 1 off. save/restore
        // keeps the dash pattern from leaking into later strokes. The line is vertical, from y0 to
        // y0 + height.
        double[] intervals = hightlight ? new double[]{3, 1} : new double[]{1, 1};
        graphics.save();
        graphics.setDash(intervals);
        graphics.moveTo(x0, y0);
        graphics.lineTo(x0, y0 + height);
        graphics.stroke();
        graphics.restore();
    }

    protected int getStrokeWidth() {
        return 1;
    }

    protected abstract double extentFor(Object parts, double left);

    /**
     * Default is NaN, which flows through startPixel, endPixel and the width in getBounds unless a
     * subclass overrides it.
     */
    protected double getAnchorValue(Object parts, double left) {
        assert Assertions.check(!(parts instanceof HitTarget));
        assert Assertions.check(!(parts instanceof ClipItem));
        return Double.NaN;
    }

    protected abstract double positionFor(Object parts, double left, HitTarget model,
        PaintState time);

    /**
     * Start pixel is the converted x passed through toPixelFloor, plus padding times anchor value.
     * Example: anchor 20, padding 0.1 gives adjustment 2; if toPixelFloor(103.7) yields 103, the
     * result is 105.
     */
    protected double startPixel(Object parts, double left) {
        assert Assertions.check(!(parts instanceof HitTarget));
        assert Assertions.check(!(parts instanceof ClipItem));
        final double available = getAnchorValue(parts, left);
        final double padding = getPadding(parts, left);
        final double adjustment = available * padding;
        double v = toPixelX(left);
        return MathUtil.toPixelFloor(v) + adjustment;
    }

    protected double endPixel(Object parts, double left) {
        assert Assertions.check(!(parts instanceof HitTarget));
        assert Assertions.check(!(parts instanceof ClipItem));
        final double available = getAnchorValue(parts, left);
        final double padding = getPadding(parts, left) * available;
        // Takes the last covered pixel, then adds 1 for an exclusive end. Example: x 100, anchor
        // 20, padding 0 gives toPixelFloor(119) + 1, which is 120 if that call yields 119.
        return MathUtil.toPixelFloor(toPixelX(left) + (available - padding - 1.0)) + 1.0;
    }

    protected double getRawValue(Object parts, double left) {
        assert Assertions.check(!(parts instanceof HitTarget));
        assert Assertions.check(!(parts instanceof ClipItem));
        return getAnchorValue(parts, left);
    }

    protected double clampStart(Object parts, double left) {
        assert Assertions.check(!(parts instanceof HitTarget));
        assert Assertions.check(!(parts instanceof ClipItem));
        final double startPixel = startPixel(parts, left);
        // The start may reach at most roundTime(15) left of the view's left edge. Example: view x
        // 0 and roundTime(15) of 15 turn a start of -500 into -15.
        final long maxExtension = roundTime(15);
        final double x = Math.max(startPixel, viewRange.getX() - maxExtension);
        return MathUtil.toPixelFloor(x);
    }

    protected double clampEnd(Object parts, double left) {
        assert Assertions.check(!(parts instanceof HitTarget));
        assert Assertions.check(!(parts instanceof ClipItem));
        final double endPixel = endPixel(parts, left);
        final long maxExtension = roundTime(15);
        // Mirrors clampStart: the end is capped at roundTime(15) past the view's right edge.
        return MathUtil.toPixelCeil(Math.min(endPixel, viewRange.getMaxX() + maxExtension));
    }

    protected double getPadding(Object parts, double left) {
        return 0;
    }

    public GraphicsContext getGraphics() {
        return graphics;
    }

    protected boolean isInSelection(Object item) {
        // The zoom-level source doubles as the selection model; with none, nothing counts as
        // selected.
        SelectionModel selection = getDataSource();
        if (selection != null) {
            // A clip is resolved through its target's inner HitTarget over the clip's start..end,
            // and that key is checked. Without an inner target, the clip itself is checked. Other
            // items go through resolveItem. A ClipLink is then swapped for its inner value and a
            // ClipWrapper for its group, each only when that value is non-null.
            if (item instanceof ClipItem) {
                ClipItem clip = (ClipItem) item;
                HitTarget hitTarget = (HitTarget) clip.getTarget().getInner();
                if (hitTarget != null) {
                    final long start = clip.getStart();
                    final long end = clip.getEnd();
                    final HitTarget clipSelectedKey = hitTarget.resolveAt(start, end);
                    return selection.contains(clipSelectedKey);
                }
                return selection.contains(item);
            } else {
                Item appliedModel = resolveItem(item);
                if (appliedModel instanceof ClipLink) {
                    ClipLink inner = ((ClipLink) appliedModel).getInner();
                    if (inner != null) {
                        appliedModel = inner;
                    }
                } else if (appliedModel instanceof ClipWrapper) {
                    ClipGroup contentGroup = ((ClipWrapper) appliedModel).getGroup();
                    if (contentGroup != null) {
                        appliedModel = contentGroup;
                    }
                }
                return selection.contains(appliedModel);
            }
        }

        return false;
    }

    protected boolean passesFilter(HitTarget hitTarget) {
        // With an inner target, the source is asked about the inner one. Without one, a primary
        // target passes at once and any other target is checked itself. A missing source rejects
        // every non-primary case.
        HitTarget overlayHit = (HitTarget) hitTarget.getInner();
        if (overlayHit == null) {
            if (hitTarget.isPrimary()) {
                return true;
            } else {
                overlayHit = hitTarget;
            }
        }
        return dataSource != null ? dataSource.accepts(overlayHit) : false;
    }

    protected boolean isCurrentValue(Object obj) {
        SelectionModel selection = getDataSource();
        if (selection != null) {
            Item appliedModel = resolveItem(obj);

            if (appliedModel instanceof ClipLink) {
                ClipLink inner = ((ClipLink) appliedModel).getInner();
                if (inner != null) {
                    appliedModel = inner;
                }
            }
            // Identity comparison: equal but distinct objects do not count as current.
            final Object value = selection.getTargetHolder().getValue();
            return value == appliedModel;
        }

        return false;
    }

    protected ZoomLevel getDataSource() {
        return dataSource;
    }

    protected boolean isHighlighted(Object layerItem, double maxY) {
        return false;
    }

    public RenderNode getTimeModel() {
        return timeModel;
    }

    public ThemeSource getTimelineSettings() {
        return timeline;
    }

    public Color getPaint(Object key, PaintState hitTime,
        HitTarget timeSource) {
        // Item: the state's paint, or NONE without a state. ClipItem with a state: the state's
        // paint. Everything else, including a ClipItem without a state, gets DEFAULT.
        if (key instanceof Item) {
            if (hitTime != null) {
                return hitTime.getPaint();
            }
            return Color.NONE;
        }
        if (hitTime != null && key instanceof ClipItem) {
            return hitTime.getPaint();
        }
        return Color.DEFAULT;
    }

    public int getIndex(Object key) {
        if (key instanceof HitTarget) {
            return ((HitTarget) key).getIndex();
        }
        if (key instanceof ClipItem) {
            return ((ClipItem) key).getIndex();
        }
        // -1 when the key is neither a HitTarget nor a ClipItem.
        return -1;
    }

    public DoubleRectangle getBounds(Object key, HitTarget model,
        ClipKey hitTime, double trackIndex, double maxY,
        double viewportWidth, long timeLimit) {
        // trackIndex is the time coordinate for all four measurements. The width comes from
        // getAnchorValue, so the base default makes it NaN.
        double x = startPixel(key, trackIndex);
        double y = positionFor(key, trackIndex, model, hitTime);
        final double width = getAnchorValue(key, trackIndex);
        final double height = extentFor(key, trackIndex);
        return new DoubleRectangle(x, y, width, height);
    }

    public boolean hitTestPoint(Object layerModel, HitTarget item,
        ClipKey hitSource, double trackIndex, double maxY, double viewportWidth, int timeLimit,
        DoublePoint sourceRect) {
        final DoubleRectangle rectangle = getBounds(layerModel, item, hitSource, trackIndex, maxY,
            viewportWidth, timeLimit);
        return rectangle.contains(sourceRect);
    }

    public boolean hitTestRect(Object layerModel, HitTarget item,
        ClipKey hitSource, double trackIndex, double maxY, double viewportWidth, int timeLimit,
        DoubleRectangle sourceRect) {
        final DoubleRectangle rectangle = getBounds(layerModel, item, hitSource, trackIndex, maxY,
            viewportWidth, timeLimit);
        // A zero or negative-size rectangle cannot intersect anything, so its origin point is
        // tested against the selection rectangle instead. This lets zero-length items still be
        // caught by a selection rectangle.
        if (rectangle.getWidth() <= 0 || rectangle.getHeight() <= 0) {
            return sourceRect.containsPoint(rectangle.getX(), rectangle.getY());
        }
        return rectangle.intersects(sourceRect);
    }

    public double toPixelX(double time) {
        return timeline.toPixel(time);
    }

    public double toTime(double xPixel) {
        return timeline.toTime(xPixel);
    }

    @Override
    public boolean isVisible() {
        return snapEnabled;
    }
}
