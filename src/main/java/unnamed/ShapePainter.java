/*
 * Paints clip items as arrow-shaped badges with a centred play triangle, and sets the geometry
 * hooks the base painter uses. drawPlayShape builds the same outline twice through drawArrow:
 * first with a half-pixel inset for the fill, then with no inset for the stroke. It then fills a
 * small triangle in a darker shade. The model is treated as a ClipEditor, and getModel and
 * getRenderer both return it, so the model passed to the constructor must be one.
 */
package unnamed;

import com.drarovan.base.geom.Bounds;
import com.drarovan.graphics.GraphicsContext;

public class ShapePainter extends BasePainter {

    private final int inset = 5;
    private final int iconSize = 15;

    public ShapePainter(GraphicsContext gc, ViewContext model, ThemeSource timeline, ZoomLevel dataSource, Bounds bounds) {
        super(gc, model, timeline, dataSource, bounds);
    }

    @Override
    protected void drawItem(GraphicsContext gc, DrawableItem item, double x, PaintState paintState, boolean hover,
                            boolean selected, double left, double top, double width, double height) {
        if (item instanceof ClipItem) {
            drawPlayShape(gc, (ClipItem) item, x, left, top, width, height);
        }
    }

    protected void drawPlayShape(final GraphicsContext gc, ClipItem ci, double x, double left, double top, double width,
                                 double height) {
        // Clips narrower than two pixels are skipped entirely.
        if (width < 2.0) {
            return;
        }
        // The returned editor is discarded, but the cast inside getEditor still runs.
        getEditor();
        final boolean selected = isInSelection(ci);
        Color color = ci.getColor();
        // A selected clip is blended 0.3 toward LIGHT for fill and 0.1 toward DARK for stroke.
        // Other clips keep the raw fill and take a stroke 0.5 toward DARK. The triangle shade is
        // the stroke blended a further 0.5 toward DARK.
        final Color fillColor = selected ? color.blend(Color.LIGHT, 0.3f) : color;
        final Color strokeColor = selected ? color.blend(Color.DARK, 0.1f) : color.blend(Color.DARK, 0.5f);
        final Color shadowColor = strokeColor.blend(Color.DARK, 0.5f);

        final int C_SHAPE_SIZE = 10;

        // The outline is drawn from a snapped x plus half a pixel, while the play triangle below
        // is centred from the unsnapped left.
        double actualX = MathUtil.snap(left) + 0.5;

        double arrowTop = top + inset;

        drawArrow(gc, actualX, top, width, height, 0.5, arrowTop);
        gc.setColor(fillColor);
        gc.fill();

        drawArrow(gc, actualX, top, width, height, 0, arrowTop);
        gc.setLineWidth(1.0);
        gc.setColor(strokeColor);
        gc.stroke();

        gc.setColor(shadowColor);

        long iconHeight = roundTime(7L);

        long iconWidth = roundTime(5L);

        // Centred play triangle
        double x0 = left + (width - iconWidth) / 2.0 + 1.0;
        // If roundTime yields 7 and 5, a 30 by 20 clip puts the triangle at left+13.5 and top+7.5.
        // Because iconHeight / 2L is whole-number division, the tip sits 3 pixels down rather than
        // 3.5.
        double y0 = top + (height - iconHeight) / 2.0 + 1.0;
        gc.moveTo(x0, y0);
        gc.lineTo(x0, y0 + iconHeight);
        gc.lineTo(x0 + iconWidth, y0 + iconHeight / 2L);
        gc.lineTo(x0, y0);
        gc.fill();
    }

    /**
     * Traces a rectangle whose top-left corner is cut diagonally, with the cut size set to a third
     * of the height. For height 15 and radius 0, the cut runs from (x, y+5) to (x+5, y).
     */
    private void drawArrow(GraphicsContext gc, double x, double y, double width, double height,
                           double radius, double top) {
        double extension = height / 3;
        gc.moveTo(x + width - radius, y + radius);
        gc.lineTo(x + width - radius, y + height - radius);
        gc.lineTo(x + radius, y + height - radius);
        gc.lineTo(x + radius, y + extension);
        gc.lineTo(x + extension, y + radius);
        gc.lineTo(x + width - radius, y + radius);
    }


    @Override
    protected double computeWidth(Object item, double posUser) {
        // The width is the editor's width minus the current scale, plus half a pixel.
        return getEditor().getWidth() - getScale() + 0.5;
    }


    @Override
    protected double computeOffset(Object item, double posUser) {
        // ItemView items keep the base offset. All other items are moved roundTime(13) to the left
        // of computeBase, which itself returns the base offset.
        if (item instanceof ItemView) {
            return super.computeOffset(item, posUser);
        }
        return computeBase(item, posUser) - roundTime(13L);
    }

    @Override
    protected double computeBase(Object item, double posUser) {
        return super.computeOffset(item, posUser);
    }

    @Override
    protected double computeMargin(Object o, double v, HitTarget hitTarget, PaintState paintState) {
        return 0.0;
    }

    public ClipEditor getEditor() {
        return (ClipEditor) super.getModel();
    }

    @Override
    public LayoutInfo getLayout() {
        return super.getLayout();
    }

    @Override
    public Color getColor(Object o, PaintState borderState, HitTarget hitTarget) {
        // A fixed light grey is returned whatever the item or state.
        return new Color(0.7f, 0.7f, 0.7f);
    }

    @Override
    public ViewModel getModel() {
        return getEditor();
    }

    @Override
    public RenderNode getRenderer() {
        return getEditor();
    }
}
