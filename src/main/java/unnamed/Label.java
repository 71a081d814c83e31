package unnamed;

import java.util.List;

import com.drarovan.graphics.GraphicsContext;

/** Text, wrapped to the node's width; the wheel scrolls text that is taller than the node. */
public class Label extends RenderNode {
	static final Color TEXT = new Color(0.1f, 0.1f, 0.1f, 1f);

	private String text;
	private double scroll;

	protected Label(final String text) {
		this.text = text;
	}

	public static Label of(final String text) {
		return new Label(text);
	}

	public String getText() {
		return text;
	}

	protected void setText(final String text) {
		this.text = text;
		repaint();
	}

	/** The height of the text wrapped to a width. */
	public double getTextHeight(final GraphicsContext graphics, final double width) {
		return graphics.wrapText(text, width).size() * graphics.getLineHeight();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(TEXT);
		final List lines = graphics.wrapText(text, getWidth());
		final double lineHeight = graphics.getLineHeight();
		scroll = Math.max(0, Math.min(scroll, lines.size() * lineHeight - getHeight()));
		for (int i = 0; i < lines.size(); i++) {
			graphics.drawText((String) lines.get(i), 0, (i + 0.8) * lineHeight - scroll);
		}
	}

	@Override
	protected void onWheel(final MouseWheelEvent event) {
		scroll += event.amount * 40;
		repaint();
	}
}
