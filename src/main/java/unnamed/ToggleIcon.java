package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** An icon (a blank placeholder outline, filled while checked) that tells its click handler of a click. */
public class ToggleIcon extends LayoutItem {
	private final BooleanValue checked = new BooleanValue(false);
	private DrumPadSoloClickHandler clickHandler;
	private Color color = Label.TEXT;

	private ToggleIcon() {
		checked.addListener((oldValue, newValue) -> repaint());
	}

	public static ToggleIcon create() {
		return new ToggleIcon();
	}

	public void setIcon(final String name) {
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
		}
	}
}
