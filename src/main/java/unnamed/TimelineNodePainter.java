/*
 * Supplies the drawClipped step of BaseNodePainter. Each cell becomes one call to the abstract
 * drawClip, with the cell's bounds as the clip's extent and the slot's fill, darkened, as its
 * colour. Subclasses decide how that call draws. A concrete overload that outlines a rectangle is
 * also available to them.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.flt.document.core.iface.ContextMenuPresenter;
import com.drarovan.graphics.GraphicsContext;

/** Paints a track layer's cells as clips: each outlined from its start to its end, in its slot's colour darkened. */
public abstract class TimelineNodePainter extends BaseNodePainter {

    protected TimelineNodePainter(final GraphicsContext graphics, final TrackLayer model, final ThemeSource timeline,
        final ZoomLevel dataSource, final Bounds viewRange, final ContextMenuPresenter contextMenuPresenter,
        final TrackHandle clipHost, final long first, final int count) {
        // Only graphics, model, timeline, dataSource, viewRange, first and count reach the base
        // painter.
        super(graphics, model, timeline, dataSource, viewRange, first, count);
    }

    /**
     * When called from drawClipped, clipKey is null. The offsets and shiftY are 0, m0 is 0, and
     * muted arrives in both muted and muted1, so a subclass must not rely on a key being present.
     */
    protected abstract void drawClip(ClipKey clipKey, GraphicsContext graphics, Color clipColor, double y,
        double clipHeight, double clipStart, double clipEnd, double x, double m0, double fillWidth,
        double clipHeight1, double height, boolean selected, boolean isCursorAt, boolean muted, boolean muted1,
        double offsetStart, double offsetEnd, double shiftY);

    @Override
    protected void drawClipped(final GraphicsContext graphics, final Lane lane, final Cell cell, final CellSlot slot,
        final int index, final double x, final double y, final double width, final double height,
        final double laneWidth, final double offset, final boolean selected, final boolean playing,
        final boolean muted, final boolean matched, final boolean current, final DoubleRectangle bounds) {
        // The colour is the slot fill blended halfway toward Color.DARK. The clip runs from
        // bounds.x to bounds.getMaxX(), so bounds at x 10, width 40 give clipStart 10 and clipEnd
        // 50. bounds.height serves as both clipHeight and clipHeight1.
        drawClip(null, graphics, slot.getFill().blend(Color.DARK, 0.5f), bounds.y, bounds.height, bounds.x, bounds.getMaxX(), x, 0,
            bounds.width, bounds.height, height, selected, current, muted, muted, 0, 0, 0);
    }

    /** Outlines a clip from its start to its end, two pixels wide. */
    protected void drawClip(final GraphicsContext graphics, final Color clipColor, final double y,
        final double clipHeight, final double clipStart, final double clipEnd, final double x, final double m0,
        final double fillWidth, final double clipHeight1, final double height, final boolean isCursorAt,
        final double offsetStart, final double offsetEnd, final double shiftY) {
        // The path sits one pixel inside the clip on every side and moves down by shiftY. A clip
        // from 10 to 50 at y 0, height 20, gives a path at 11, 1 with width 38 and height 18.
        graphics.rectangle(clipStart + 1, y + shiftY + 1, clipEnd - clipStart - 2, clipHeight - 2);
        graphics.setColor(clipColor);
        graphics.setLineWidth(2);
        // stroke draws the path built above, using the colour and two-pixel width set just before
        // it.
        graphics.stroke();
    }
}
