/*
 * Paints track items as shaded chevrons with a dotted vertical divider at their right edge, and
 * supplies the sizing hooks the base painter uses to place them. drawItem passes only TrackItem
 * instances on to drawTrackItem. drawTrackItem fills the chevron path built by drawChevron and
 * then strokes a dashed divider in the grid line colour. getColor returns whatever setColor last
 * stored, and it returns null until setColor has been called.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.flt.widget.theme.Theme;
import com.drarovan.graphics.GraphicsContext;

public class ChevronPainter extends BasePainter {

    private final int inset = 6;
    private Color color;

    public ChevronPainter(
            GraphicsContext gc, ViewModel model, ThemeSource timeline, ZoomLevel dataSource, Bounds bounds) {
        super(gc, model, timeline, dataSource, bounds);
    }

    @Override
    protected void drawItem(GraphicsContext gc, DrawableItem item, double x, PaintState paintState,
                            boolean hover, boolean selected, double left, double top, double width, double height) {
        if (item instanceof TrackItem) {
            drawTrackItem(gc, (TrackItem) item, x, left, top, width, height);
        }
    }

    protected void drawTrackItem(GraphicsContext gc, TrackItem item, double x, double left, double top, double width,
                                 double height) {
        // Items narrower than two pixels are skipped, so neither the chevron nor the divider is
        // drawn for them.
        if (width < 2.0) {
            return;
        }
        ViewModel editor = getModel();
        Theme theme = editor.getTheme();
        theme.validate();
        // The third adjust argument is -0.3 for items in the selection and -0.4 for all others, so
        // the two cases get different shades of the same stored colour.
        final Color shade = getColor(item, null, null).adjust(0.0f, 0.0f, isInSelection(item) ? -0.3f : -0.4f);
        // A radius of 1.0 with midY at the vertical centre puts the chevron's point halfway down
        // the item.
        drawChevron(gc, left, top, width, height, 1.0, top + height / 2.0);
        gc.setColor(shade);
        gc.fill();
        // Rounding down puts the divider on a whole pixel column; for example, left 10.3 with
        // width 20 gives x 30.
        double actualX = MathUtil.roundDown(left + width);
        Color fillColor = editor.getFillColor();
        gc.setColor(theme.getTimeline().getGrid().getLineColor().resolve(editor).mix(fillColor));
        gc.setLineWidth(1.0);
        // The dash pattern is set between save and restore, so it applies only to the divider
        // stroke.
        gc.save();
        gc.setDash(new double[]{1.0, 1.0});
        gc.moveTo(actualX, top + 1);
        gc.lineTo(actualX, top + height - 1);
        gc.stroke();
        gc.restore();
    }

    /**
     * Only builds a closed triangular path and leaves filling or stroking to the caller. For x=0,
     * y=0, width 20, height 10, radius 1 and midY 5, the points are (1,1), (1,9), (19.5,5) and
     * back to (1,1).
     */
    public static void drawChevron(final GraphicsContext gc, double x, double y, double width, double height,
                                   double radius, double midY) {
        gc.moveTo(x + radius, y + radius);
        gc.lineTo(x + radius, y + height - radius);
        gc.lineTo(x + width - radius / 2.0, midY);
        gc.lineTo(x + radius, y + radius);
    }

    @Override
    protected double computeWidth(Object g, double pos) {
        ViewModel editor = getModel();
        long actualWidth = editor.getWidth();
        // Track items get a fixed width from roundTime(15). Everything else spans the model width
        // less one pixel.
        if (g instanceof TrackItem) {
            return roundTime(15L);
        } else {
            return actualWidth - 1;
        }
    }

    @Override
    protected double computeInset(Object g, double pos) {
        return computePadding(g, pos);
    }

    @Override
    protected double computePadding(Object g, double pos) {
        return roundTime(9L);
    }

    @Override
    protected double computeOffset(Object g, double pos) {
        // The item starts roundTime(9) to the left of its floored pixel position, which is the
        // same amount that computePadding and computeInset return.
        return computeBase(g, pos) - computePadding(g, pos);
    }

    @Override
    protected double computeBase(Object item, double pos) {
        return Math.floor(toPixelX(pos));
    }


    @Override
    protected double computeMargin(Object g, double pos, HitTarget hitTarget, PaintState paintState) {
        // Both branches return zero, so the margin never depends on the item type.
        if (g instanceof TrackItem) {
            return 0.0;
        }
        return 0.0;
    }

    @Override
    public LayoutInfo getLayout() {
        return super.getLayout();
    }

    @Override
    public Color getColor(Object o, PaintState borderState, HitTarget hitTarget) {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
