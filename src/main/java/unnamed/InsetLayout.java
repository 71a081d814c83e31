/*
 * Lays out track content in an area inset from both sides, and draws slots with fill and border
 * colours chosen by LabelStyle. The constructor turns snapping on and padding off. layoutContent,
 * computeMargin and computeWidth all use the same inset of getIndent() plus roundTime(3), so the
 * content area and each item's geometry line up. Hit collection and stippling are forwarded to the
 * base class only when the muted flag is false, so muted items are neither hit nor stippled by
 * this layout.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

public class InsetLayout extends BaseLayout {

    public InsetLayout(GraphicsContext gc, TrackLayer model, ThemeSource theme, ZoomLevel dataSource, Bounds viewRange) {
        super(gc, model, theme, dataSource, viewRange);
        setSnapEnabled(true);
        setPaddingEnabled(false);
    }

    @Override
    protected boolean isSelectable() {
        return true;
    }

    @Override
    public void layoutContent(double scale, double height, int translateX, int translateY) {
        super.layoutContent(scale, height, translateX, translateY);
        final int inset = getIndent();
        // The content area starts at indent plus roundTime(3) and loses that margin on both sides.
        // For example, with indent 10, roundTime(3) equal to 3 and layout width 200, it starts at
        // 13 and is 184 wide, which leaves 3 pixels on the right.
        setContentArea(scale, height, inset + roundTime(3L), (int) (getLayout().getWidth() - inset - 2L * roundTime(3L)));
    }

    @Override
    public void refresh() {
        // invalidate runs before the base refresh, so that refresh works on invalidated state.
        invalidate();
        super.refresh();
    }

    @Override
    public void collectHit(HitSource source, HitTarget target, ClipKey key, double rangeStartOffset,
                           double paintWidth, double paintHeight, double lastXPaint, double pixelDuration,
                           int yPixel, boolean match, boolean selectable, boolean current,
                           boolean selected, boolean muted, boolean focused) {
        if (!muted) {
            super.collectHit(source, target, key, rangeStartOffset, paintWidth, paintHeight, lastXPaint,
                    pixelDuration, yPixel, match, selectable, current, selected, muted, focused);
        }
    }

    @Override
    public void stippleIfPresent(Lane lane, Cell cell, CellSlot slot, double x, double paintWidth,
                                 double paintHeight, double yPaint, double pixelDuration, double r, int yPixel,
                                 boolean match, boolean selected, boolean current, boolean selectable,
                                 boolean muted, boolean focused) {
        if (!muted) {
            super.stippleIfPresent(lane, cell, slot, x, paintWidth, paintHeight, yPaint,
                    pixelDuration, r, yPixel, match, selected, current, selectable, muted, focused);
        }
    }

    @Override
    protected void drawClipped(GraphicsContext gc, Lane lane, Cell cell, CellSlot slot, int index, double x,
                               double y, double w, double h, double rMax, double r, boolean selected, boolean playing,
                               boolean muted, boolean matched, boolean current, DoubleRectangle actualBounds) {
        Color fill = slot.getFill();
        boolean active = slot.isActive();
        // border is false only when the slot is not current, not covered and not disabled, and its
        // parent slot exists and is disabled. Every other combination draws a border.
        boolean border = current || cell.isCovered(slot) || slot.isDisabled() ||
                slot.getParentSlot() == null || !slot.getParentSlot().isDisabled();

        // Both colours come from the same inputs, so fill and border always agree on the border
        // and active flags.
        final Color fillColor = LabelStyle.fillFor(getLayout(), fill, border, active);
        final Color borderColor = LabelStyle.borderFor(getLayout(), fill, border, active);
        drawSlot(gc, lane, cell, slot, index, x, y, w, r, actualBounds, fillColor, borderColor);
    }

    @Override
    protected double computeMargin(Object item, double pos, HitTarget hitTarget, PaintState borderState) {
        // This margin equals the left edge of the content area that layoutContent sets.
        return getIndent() + roundTime(3L);
    }

    @Override
    protected double computeWidth(Object item, double pos) {
        final RenderNode node = getLayout();
        assert Assertions.verify(node != null);
        // This uses the same formula as the content width in layoutContent, so item width and
        // content area stay equal.
        return node.getWidth() - getIndent() - 2L * roundTime(3L);
    }

}
