/*
 * A layout item that paints its observable text in the label colour, reading the value at paint
 * time. It draws at x 8 for HEADER fonts and x 4 otherwise, at y 13.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A line of text. */
public class TextLabel extends LayoutItem {
	private final ObservableValue text = new TextValue("");
	private final FontStyle font;

	private TextLabel(final FontStyle font) {
		this.font = font;
	}

	public static TextLabel create(final FontStyle font) {
		return new TextLabel(font);
	}

	public ObservableValue text() {
		return text;
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(Label.TEXT);
		graphics.drawText(String.valueOf(text.getValue()), font == FontStyle.HEADER ? 8 : 4, 13);
	}
}
