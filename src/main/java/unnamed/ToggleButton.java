/*
 * Holds a selected flag, an icon name, a style, padding and a margin, and paints a filled face
 * with the icon name as text. A press negates the flag, and a listener on the flag repaints
 * whenever it changes. setMargin repaints by itself. Changes made through setIcon, setStyle or
 * setPadding appear only at the next repaint.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A button that stays down or up: a click flips its selected value. It shows its icon's name. */
public class ToggleButton extends RenderNode {
    private final BooleanValue selected = new BooleanValue(false);
    private String icon = "";
    private ButtonStyle style;
    private Insets padding = Spacing.none();
    private Insets margin = Spacing.none();

    protected ToggleButton() {
        // This listener is why onPointerPressed needs no repaint call of its own.
        selected.addListener((oldValue, newValue) -> repaint());
    }

    public static ToggleButton create() {
        return new ToggleButton();
    }

    public BooleanValue selected() {
        return selected;
    }

    public void setIcon(final String icon) {
        this.icon = icon;
    }

    public void setStyle(final ButtonStyle style) {
        this.style = style;
    }

    public void setPadding(final Insets padding) {
        this.padding = padding;
    }

    /** The space around the button's face; the padding lies inside it, around the icon's name. */
    public void setMargin(final Insets margin) {
        this.margin = margin;
        repaint();
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        selected.setBoolValue(!selected.getBoolValue());
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        // The margin's size insets all four sides. A 40 by 24 button with margin 2 gets a face at
        // 2, 2 measuring 36 by 20.
        final double inset = margin.getSize();
        // A selected button is painted a fixed orange. Otherwise it uses the style's base colour,
        // or Color.DEFAULT when no style is set.
        graphics.setColor(selected.getBoolValue() ? new Color(0.95f, 0.55f, 0.1f) : style != null ? style.getBaseColor() : Color.DEFAULT);
        graphics.rectangle(inset, inset, getWidth() - 2 * inset, getHeight() - 2 * inset);
        graphics.fill();
        graphics.setColor(Label.TEXT);
        // Drops ".svg" and turns underscores into spaces, so "play_loop.svg" shows "play loop".
        // The text starts 4 pixels past margin plus padding, with its baseline 6 pixels above the
        // face's bottom.
        graphics.drawText(icon.replace(".svg", "").replace('_', ' '), inset + padding.getSize() + 4, getHeight() - inset - 6);
    }
}
