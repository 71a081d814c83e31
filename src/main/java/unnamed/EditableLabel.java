/*
 * Draws one line of text from the name, or from the default while the name is null or empty, and
 * repaints when the name changes.
 */
package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** A name, or its default while the name is empty; it is its own text style. */
public class EditableLabel extends LayoutItem {
	private final TextRef name;
	private final TextRef defaultName;
	private TextAlignment alignment = TextAlignment.LEFT;
	private Color color = Label.TEXT;

	private EditableLabel(final TextRef name, final TextRef defaultName) {
		this.name = name;
		this.defaultName = defaultName;
		name.addListener((oldValue, newValue) -> repaint());
	}

	public static EditableLabel create(final TextRef name, final TextRef defaultName) {
		return new EditableLabel(name, defaultName);
	}

	public EditableLabel textStyle() {
		return this;
	}

	public void setAlignment(final TextAlignment alignment) {
		this.alignment = alignment;
	}

	public void setColor(final Color color) {
		this.color = color;
		repaint();
	}

	/** Shows the model's name again. */
	public void reset() {
		repaint();
	}

	public String getText() {
		final String text = (String) name.getValue();
		return text == null || text.isEmpty() ? (String) defaultName.getValue() : text;
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(color);
		final String text = getText();
		final double width = graphics.getTextWidth(text);
		// The x offset comes from the width left over: for a 100 wide label and 40 wide text,
		// RIGHT draws at 60, CENTER at 30 and LEFT at 0.
		final double x = alignment == TextAlignment.RIGHT ? getWidth() - width : alignment == TextAlignment.CENTER ? (getWidth() - width) / 2 : 0;
		// The baseline is fixed at 12, whatever the label's height.
		graphics.drawText(text, x, 12);
	}
}
