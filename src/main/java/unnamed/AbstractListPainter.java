/*
 * Narrows the base node painter's drawing and hit testing to items that are present and active.
 * Lanes are visited only for a non-null visible cell, and point or rectangle hit tests succeed
 * only for a non-null enabled target. The Object-typed hit-test overrides cast their item to
 * HitTarget and hand it to the HitTarget overloads, so every hit test passes the same enabled gate
 * before the superclass geometry runs. Horizontal start and end positions are pulled in by the
 * cell's left and right insets. The time model is exposed as a TimelineModel by downcasting the
 * superclass's model.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.DoublePoint;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

import java.util.List;

public abstract class AbstractListPainter extends BaseNodePainter {

    /**
     * Stored by reference exactly as passed to the constructor.
     */
    protected final List items;

    public AbstractListPainter(GraphicsContext graphics, TrackLayer model,
        ThemeSource timelineSettings, ZoomLevel dataSource, Bounds viewRange,
        long timeStart, int timeTicks, List items) {
        super(graphics, model, timelineSettings, dataSource, viewRange, timeStart, timeTicks);
        this.items = items;
    }

    @Override
    public void visitLane(Lane node, Cell cell, CellSlot laneSlot,
        double horizontalOffset, double slotPosition, double lastClipOffset,
        double displayOffset,
        double laneWidth,
        double laneHeight,
        int index, boolean hasPreview, boolean muted, boolean matched,
        boolean current, boolean flag5, boolean flag6) {
        // A null or hidden cell skips the whole superclass visit, so nothing is painted for that
        // lane.
        if (cell != null && cell.isVisible()) {
            super.visitLane(node, cell, laneSlot, horizontalOffset, slotPosition, lastClipOffset,
                displayOffset, laneWidth, laneHeight,
                index,
                hasPreview, muted, matched, current, flag5, flag6
            );
        }

    }

    public boolean hitTestPoint(HitTarget node, HitTarget hitTarget,
        ClipKey hitTime, double maxY, double regionStart, double regionEnd,
        int m0, DoublePoint doublePoint) {
        // A null or disabled target never counts as hit, whatever its geometry.
        if (node != null && node.isEnabled()) {
            return super.hitTestPoint(node, hitTarget, hitTime, maxY, regionStart, regionEnd,
                m0, doublePoint);
        }
        return false;
    }


    public boolean hitTestRect(HitTarget node, HitTarget hitTarget,
        ClipKey hitTime, double m0, double regionStart, double regionEnd,
        int slotInt, DoubleRectangle hitSource) {
        if (node != null && node.isEnabled()) {
            final boolean rect = super.hitTestRect(node, hitTarget, hitTime, m0, regionStart, regionEnd,
                slotInt, hitSource);
            return rect;
        }
        return false;
    }

    /**
     * Shifts the base x right by the cell's left inset, e.g. base 100 with inset 4 gives 104; cell
     * must be non-null.
     */
    protected double startPosition(Cell cell, double slotHeight, double n) {
        return baseX(slotHeight, n) + cell.getLeftInset();
    }

    protected double endPosition(Cell archive, double trackHeaderHeight,
        double trackScale) {
        // Mirrors startPosition: base end 300 with a right inset of 4 gives 296.
        return baseEnd(archive, trackHeaderHeight, trackScale) - archive.getRightInset();
    }

    public int zoomScale() {
        // The scale times ten, truncated toward zero: 1.25 gives 12 and 0.09 gives 0.
        return (int) (getScale() * 10);
    }

    @Override
    protected double positionFor(Object layerItem, double vOffset, HitTarget hitTarget, PaintState hitTime) {
        return super.positionFor(layerItem, vOffset, hitTarget, hitTime);
    }

    @Override
    protected double extentFor(Object item, double time) {
        final double extentFor = super.extentFor(item, time);
        // The item must be a Cell, otherwise the cast throws ClassCastException.
        final Cell cell = (Cell) item;
        final ValueMode valuePair = cell.getMode();
        if (valuePair == ValueMode.RAW) {
            return extentFor;
        }

        return extentFor;
    }

    public TimelineModel getTimelineModel() {
        // Throws ClassCastException if the superclass's time model is not a TimelineModel.
        return (TimelineModel)super.getTimeModel();
    }

    @Override
    public boolean hitTestRect(Object item, HitTarget hitTarget,
        ClipKey hitTime, double maxY, double regionStart, double regionEnd,
        int m0, DoubleRectangle hitSource) {
        // The cast makes overload resolution pick the HitTarget version above, so the enabled
        // check applies; a non-HitTarget item throws ClassCastException.
        return this.hitTestRect((HitTarget)item, hitTarget, hitTime, maxY,
            regionStart, regionEnd, m0,  hitSource);
    }

    @Override
    public boolean hitTestPoint(Object item, HitTarget hitTarget,
        ClipKey hitTime, double maxY, double regionStart, double regionEnd,
        int m0, DoublePoint doublePoint) {
        return this.hitTestPoint((HitTarget)item, hitTarget, hitTime, maxY,
            regionStart, regionEnd, m0,  doublePoint);
    }

    @Override
    public RenderNode getTimeModel() {
        // getTimelineModel reads super.getTimeModel(), not this override, which avoids endless
        // recursion.
        return getTimelineModel();
    }
}
