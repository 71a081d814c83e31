/*
 * Painter base for a track layer. It records a content area as a left edge and a width, and draws
 * each cell slot as a filled rectangle with a one-pixel outline. layoutContent fills the area from
 * the renderer's width, and invalidate zeroes the width until the area is set again. Hits and
 * stipples are empty here, and slots are not selectable.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

/**
 * Lays a track layer's cells out as slots across its width, inside the content area that
 * layoutContent sets: a slot is filled and outlined in its colours.
 */
public abstract class BaseLayout extends BaseNodePainter {
    private boolean snapEnabled;
    /**
     * On by default, so getIndent returns roundTime(4L) cut to int until setPaddingEnabled(false)
     * makes it 0.
     */
    private boolean paddingEnabled = true;
    private double contentLeft;
    private double contentWidth;

    protected BaseLayout(final GraphicsContext graphics, final TrackLayer model, final ThemeSource timeline,
        final ZoomLevel dataSource, final Bounds viewRange) {
        super(graphics, model, timeline, dataSource, viewRange, 0L, model.getSize());
    }

    public void setSnapEnabled(final boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
    }

    public void setPaddingEnabled(final boolean paddingEnabled) {
        this.paddingEnabled = paddingEnabled;
    }

    protected boolean isSelectable() {
        return false;
    }

    /** The indent of the slots: none without padding. */
    public int getIndent() {
        return paddingEnabled ? (int) roundTime(4L) : 0;
    }

    public void layoutContent(final double scale, final double height, final int translateX, final int translateY) {
        // Ignores scale, height and translateY. It passes translateX as the left edge and the
        // renderer's current width, cast to int, as the width. For example, translateX 12 on a
        // 300-wide layout gives left 12 and width 300.
        setContentArea(scale, height, translateX, (int) getLayout().getWidth());
    }

    public void setContentArea(final double scale, final double height, final long left, final int width) {
        contentLeft = left;
        contentWidth = width;
    }

    public RenderNode getLayout() {
        return getRenderer();
    }

    public void invalidate() {
        // Zeroes only the width and keeps the left edge; the next layoutContent or setContentArea
        // sets both again.
        contentWidth = 0;
    }

    public void refresh() {
        getLayout().repaint();
    }

    /** A layout collects no hits of its own. */
    public void collectHit(final HitSource source, final HitTarget target, final ClipKey key, final double x,
        final double y, final double width, final double height, final double top, final int index,
        final boolean match, final boolean selectable, final boolean current, final boolean selected,
        final boolean muted, final boolean focused) {
    }

    /** A layout stipples no slot. */
    public void stippleIfPresent(final Lane lane, final Cell cell, final CellSlot slot, final double x, final double y,
        final double width, final double height, final double rMax, final double r, final int index,
        final boolean match, final boolean selected, final boolean current, final boolean selectable,
        final boolean muted, final boolean focused) {
    }

    protected void drawSlot(final GraphicsContext graphics, final Lane lane, final Cell cell, final CellSlot slot,
        final int index, final double x, final double y, final double width, final double r,
        final DoubleRectangle bounds, final Color fill, final Color border) {
        // Fills the full bounds first, then strokes a rectangle inset by half a pixel and one
        // pixel smaller. This puts the one-pixel border on whole pixels inside the fill instead of
        // straddling its edge.
        graphics.rectangle(bounds);
        graphics.setColor(fill);
        graphics.fill();
        graphics.rectangle(bounds.x + 0.5, bounds.y + 0.5, bounds.width - 1, bounds.height - 1);
        graphics.setColor(border);
        graphics.setLineWidth(1);
        graphics.stroke();
    }
}
