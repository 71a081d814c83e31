/*
 * Draws clipped slots as separator-coloured marks, and shifts the base painter's item box: the
 * margin is one less and the width one more. drawClipped fills small boxes solid and otherwise
 * strokes only the left and right edges. The HitTarget overload of hitTest accepts only Cell
 * targets that the base hit test already accepts and whose zone X lies in a left or right band.
 * The Object overload forwards to it.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.base.geom.DoublePoint;
import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

public class RectanglePainter extends BaseNodePainter {

    public RectanglePainter(GraphicsContext context, TrackLayer model, ThemeSource theme, ZoomLevel paintSize, Bounds r,
                            long viewOffset, int pixelOffset) {
        super(context, model, theme, paintSize, r, viewOffset, pixelOffset);
    }

    @Override
    protected void drawClipped(GraphicsContext gc, Lane lane, Cell cell, CellSlot slot, int index, double x,
                               double y, double w, double h, double rMax, double r, boolean selected, boolean playing,
                               boolean muted, boolean matched, boolean current, DoubleRectangle actualBounds) {

        double width = actualBounds.getWidth();
        double height = actualBounds.getHeight();
        Color color = getRenderer().getStyle().getSeparatorColor().resolve(getRenderer());
        // Boxes under two pixels in either direction are filled solid, because a half-pixel inset
        // would leave almost no room between two edges.
        if (width < 2.0 || height < 2.0) {
            gc.rectangle(actualBounds);
            gc.setColor(color);
            gc.fill();
        } else {
            DoubleRectangle area = new DoubleRectangle(actualBounds);
            // With a half-pixel inset, each one-pixel stroke is centred half a pixel inside the
            // edge, so it stays within actualBounds.
            area.inset(0.5);
            double left = area.getMinX();
            double right = area.getMaxX();
            double top = area.getMinY();
            double bottom = area.getMaxY();
            // Only the two vertical edges are drawn, so each slot shows separator lines at its
            // sides and nothing along its top or bottom.
            gc.moveTo(left, top);
            gc.lineTo(left, bottom);
            gc.moveTo(right, top);
            gc.lineTo(right, bottom);
            gc.setLineWidth(1.0);
            gc.setColor(color);
            gc.stroke();
        }
    }

    @Override
    protected double computeMargin(Object g, double pos, HitTarget hitTarget, PaintState borderState) {
        return super.computeMargin(g, pos, hitTarget, borderState) - 1;
    }

    @Override
    protected double computeWidth(Object g, double pos) {
        return super.computeWidth(g, pos) + 1;
    }

    public boolean hitTest(HitTarget offset, HitTarget result, ClipKey key, double cursorXtime, double cursorYuser,
                           double paintWidth, int paintHeight, DoublePoint zoneResult) {
        if (offset instanceof Cell) {
            if (super.hitTest(offset, result, key, cursorXtime, cursorYuser, paintWidth, paintHeight, zoneResult)) {
                double zoneX = zoneResult.getX();
                double computedWidth = computeWidth(offset, cursorXtime);
                // The right-hand threshold reduces to computedWidth minus 7. For a computed width
                // of 100, a hit counts when zoneX is at most 35 or greater than 93.
                return zoneX <= 35.0 || (zoneX > (computedWidth - 12.0 + 6.0) - 1.0);
            }
        }
        return false;
    }

    @Override
    public boolean hitTest(Object object, HitTarget result, ClipKey key, double cursorXtime, double cursorYuser,
                           double paintWidth, int paintHeight, DoublePoint zoneResult) {
        // The object is cast to HitTarget before delegating, so any object that is not a HitTarget
        // fails with ClassCastException.
        return hitTest((HitTarget) object, result, key, cursorXtime, cursorYuser, paintWidth, paintHeight, zoneResult);
    }
}
