package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** Shows a layer model's selected layer; a click selects the next. */
public class LayerSelector extends RenderNode {
    private final LayerModel model;
    private Insets padding = Spacing.none();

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

    public void setScale(final float scale) {
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        model.setValue(Integer.valueOf(((Integer) model.getValue()).intValue() + 1));
        repaint();
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(Label.TEXT);
        graphics.drawText("Layer " + model.getValue(), 4 + padding.getSize(), getHeight() - 6);
    }
}
