package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** An icon (a placeholder outline with the icon's initial, filled while checked) that tells its click handler of a click. */
public class ToggleIcon extends LayoutItem {
	private final BooleanValue checked = new BooleanValue(false);
	private DrumPadSoloClickHandler clickHandler;
	private Color color = Label.TEXT;
	private String icon = "";

	private ToggleIcon() {
		checked.addListener((oldValue, newValue) -> repaint());
	}

	public static ToggleIcon create() {
		return new ToggleIcon();
	}

	/** The icon by its file's name; the placeholder shows the initial of its last word ("drum_solo.svg": S). */
	public void setIcon(final String name) {
		final String word = name.replace(".svg", "").substring(name.lastIndexOf('_') + 1);
		icon = word.isEmpty() ? "" : word.substring(0, 1).toUpperCase();
		repaint();
	}

	public void setClickHandler(final DrumPadSoloClickHandler clickHandler) {
		this.clickHandler = clickHandler;
	}

	public ObservableValue checked() {
		return checked;
	}

	public void setColor(final IconColor color) {
		this.color = (Color) color;
		repaint();
	}

	@Override
	protected boolean isInteractive() {
		return true;
	}

	@Override
	protected void onPointerPressed(final PointerEvent event) {
		clickHandler.onClick();
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		graphics.setColor(color);
		graphics.rectangle(2.5, 2.5, getHeight() - 5, getHeight() - 5);
		if (checked.getBoolValue()) {
			graphics.fill();
		} else {
			graphics.stroke();
			graphics.drawText(icon, 5, getHeight() - 5);
		}
	}
}
