/*
 * Draws a check box with a text label and flips a boolean property on each press. The property is
 * read while painting, so the box shows the current value after the repaint.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A check box with its label: a click flips its boolean property. */
public class Toggle extends RenderNode {
    private final String label;
    private final com.drarovan.ramona.core.BooleanProperty property;

    protected Toggle(final String label, final com.drarovan.ramona.core.BooleanProperty property) {
        this.label = label;
        this.property = property;
    }

    public static Toggle create(final String label, final com.drarovan.ramona.core.BooleanProperty property) {
        return new Toggle(label, property);
    }

    @Override
    protected void onPointerPressed(final PointerEvent event) {
        // Writes the negated value and then repaints, so the box shows the new state.
        property.setValue(!property.getValue());
        repaint();
    }

    @Override
    protected void paint(final GraphicsContext graphics) {
        graphics.setColor(Label.TEXT);
        graphics.setLineWidth(1);
        // The 12-pixel outline spans 4.5 to 16.5.
        graphics.rectangle(4.5, 4.5, 12, 12);
        graphics.stroke();
        if (property.getValue()) {
            // The 7-pixel square, filled only while the value is true, sits inside the outline in
            // the same text colour.
            graphics.rectangle(7, 7, 7, 7);
            graphics.fill();
        }
        // The label starts at x 24, clear of the box, with its baseline at y 15.
        graphics.drawText(label, 24, 15);
    }
}
