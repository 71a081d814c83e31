package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.DoublePoint;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.base.geom.Region;
import com.drarovan.graphics.GraphicsContext;

/**
 * Paints the cells of a track layer's lane, those of its range of items (the first and how many):
 * a cell from one beat to another is drawn over its row, its left moved by the margin and its width
 * as computed; a cell hits an area its rectangle meets.
 */
public abstract class BaseNodePainter extends AbstractTimelinePainter implements NodeVisitor, HitTestPainter {
    private final TrackLayer model;
    private final long first;
    private final int count;
    private double end;

    protected BaseNodePainter(final GraphicsContext graphics, final TrackLayer model, final ThemeSource timeline,
        final ZoomLevel dataSource, final Bounds viewRange, final long first, final int count) {
        super(graphics, model, timeline, dataSource, viewRange);
        this.model = model;
        this.first = first;
        this.count = count;
    }

    protected abstract void drawClipped(GraphicsContext graphics, Lane lane, Cell cell, CellSlot slot, int index, double x,
        double y, double width, double height, double laneWidth, double offset, boolean selected, boolean playing,
        boolean muted, boolean matched, boolean current, DoubleRectangle bounds);

    /** Draws a cell from the beat start to the beat end, in the row from top as tall as height. */
    @Override
    public void visitLane(final Lane lane, final Cell cell, final CellSlot slot, final double start, final double end,
        final double top, final double offset, final double laneWidth, final double height, final int index,
        final boolean playing, final boolean muted, final boolean matched, final boolean current, final boolean flag5,
        final boolean flag6) {
        if (index < first || index >= first + count) {
            return;
        }
        this.end = end;
        final double x = toPixelX(start) + computeMargin(cell, start, null, null);
        final DoubleRectangle bounds = new DoubleRectangle(x, top, computeWidth(cell, start), height);
        drawClipped(getGraphics(), lane, cell, slot, index, x, top, bounds.width, height, laneWidth, offset,
            isInSelection(cell), playing, muted, matched, current, bounds);
    }

    @Override
    public void visitRange(final ClipRange range, final HitSource hitSource, final HitTarget hitTarget, final ClipKey key,
        final double size, final int slotHeight, final double clipOffsetStart, final double clipOffsetEnd) {
    }

    @Override
    public void visitOverlay(final OverlayLayer layer, final OverlayData data, final ClipKey key, final double clipStart,
        final double slotHeight, final double x, final double y, final double vOffset, final double clipEnd,
        final int index, final boolean flag1, final boolean hasText, final boolean slotLoaded,
        final boolean showLoopOverlay, final boolean flag5, final boolean flag6) {
    }

    @Override
    public boolean hit(final Region region, final HitSource source, final HitTarget target, final ClipKey key,
        final double x, final double y, final double width, final double height, final double top, final int index,
        final boolean match, final boolean selectable, final boolean current, final boolean selected,
        final boolean muted, final boolean focused) {
        return region.intersects(new DoubleRectangle(x, y, width, height));
    }

    /** The space to the left of a cell. */
    protected double computeMargin(final Object item, final double time, final HitTarget hitTarget,
        final PaintState paintState) {
        return 0;
    }

    /** The width of the cell being drawn, from a beat to its end. */
    protected double computeWidth(final Object item, final double time) {
        return toPixelX(end) - toPixelX(time);
    }

    /** The x of a beat, moved by an offset. */
    protected double baseX(final double time, final double offset) {
        return toPixelX(time) + offset;
    }

    /** The x where a cell that starts at a beat and lasts a length ends. */
    protected double baseEnd(final Cell cell, final double time, final double length) {
        return toPixelX(time + length);
    }

    @Override
    protected double positionFor(final Object item, final double time, final HitTarget hitTarget,
        final PaintState paintState) {
        return toPixelX(time) + computeMargin(item, time, hitTarget, paintState);
    }

    @Override
    protected double extentFor(final Object item, final double time) {
        return computeWidth(item, time);
    }

    /** Whether a point hits a cell. */
    public boolean hitTest(final Object item, final HitTarget target, final ClipKey key, final double time,
        final double y, final double width, final int height, final DoublePoint zone) {
        return hitTestPoint(item, target, key, time, y, width, height, zone);
    }

    public TrackLayer getRenderer() {
        return model;
    }
}
