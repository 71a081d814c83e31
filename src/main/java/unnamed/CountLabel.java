/*
 * Paints an observable value as text in a settable colour, repainting whenever either changes.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A number, such as the count of a pad's devices. */
public class CountLabel extends LayoutItem {
	private final ObservableValue text = new ObservableValue(null);
	private Color color = Label.TEXT;

	private CountLabel() {
		// Every change of the text value repaints the label.
		text.addListener((oldValue, newValue) -> repaint());
	}

	public static CountLabel create() {
		return new CountLabel();
	}

	public ObservableValue text() {
		return text;
	}

	public void setColor(final Color color) {
		this.color = color;
		repaint();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		// While the value is null nothing is drawn.
		if (text.getValue() != null) {
			graphics.setColor(color);
			// Drawn at baseline 12 from the left edge.
			graphics.drawText(String.valueOf(text.getValue()), 0, 12);
		}
	}
}
