/*
 * Draws the model's title and passes presses on to the model; a null model, as a spacer has, turns
 * both off.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A header: its model's title; a click selects its entry. A spacer shows nothing. */
public class HeaderView extends RenderNode {
    private final HeaderModel model;

    protected HeaderView(final HeaderModel model) {
        this.model = model;
    }

    /**
     * The vertical and fill flags are not stored.
     */
    public static HeaderView create(final HeaderModel model, final boolean vertical, final boolean fill) {
        return new HeaderView(model);
    }

    public static HeaderView createSpacer() {
        return new HeaderView(null);
    }

    public void setFillWidth(final boolean fill) {
    }

    public void setFillHeight(final boolean fill) {
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        if (model != null) {
            // Every press selects entry 0, whatever the pointer position.
            model.select(0);
        }
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        if (model != null && model.getContent() != null) {
            graphics.setColor(Label.TEXT);
            // The text's baseline sits 4 px from the left edge and 6 px above the bottom edge.
            graphics.drawText(model.getContent().getTitle(), 4, getHeight() - 6);
        }
    }
}
