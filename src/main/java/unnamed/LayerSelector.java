package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** Shows a layer model's selected layer; a click selects the next. */
public class LayerSelector extends RenderNode {
    private final LayerModel model;
    private Insets padding = Spacing.none();
    private float scale = 1;

    protected LayerSelector(final LayerModel model) {
        this.model = model;
    }

    public static LayerSelector create(final LayerModel model) {
        return new LayerSelector(model);
    }

    /** The space around the selector's text. */
    public void setPadding(final Insets padding) {
        this.padding = padding;
        repaint();
    }

    /** The size of what the selector paints, 1 its own. */
    public void setScale(final float scale) {
        this.scale = scale;
        repaint();
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        model.setValue(Integer.valueOf(((Integer) model.getValue()).intValue() + 1));
        repaint();
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(Label.TEXT);
        graphics.save();
        graphics.translate(4 + padding.getSize(), getHeight() - 6);
        graphics.scale(scale, scale);
        graphics.drawText("Layer " + model.getValue(), 0, 0);
        graphics.restore();
    }
}
