/*
 * Paints its whole bounds in the fill colour and repaints whenever the fill changes. setFill casts
 * the style to Color, so it accepts only Color instances.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A panel filled with one colour. */
public class FillPanel extends LayoutItem {
	private Color fill;
	private Color foreground;

	public static FillPanel create() {
		return new FillPanel();
	}

	public void setFill(final FillStyle fill) {
		this.fill = (Color) fill;
		repaint();
	}

	public void setForeground(final Color foreground) {
		this.foreground = foreground;
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(fill);
		graphics.rectangle(0, 0, getWidth(), getHeight());
		graphics.fill();
	}
}
