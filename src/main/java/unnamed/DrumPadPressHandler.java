package unnamed;

/**
 * A press on a drum pad: the right button opens its menu; the left button on an empty pad opens the
 * popup browser for it, on a filled pad it triggers the pad and flashes it (hard with Shift held).
 */
public class DrumPadPressHandler {
	private final DrumPadView view;

	public DrumPadPressHandler(final DrumPadView view) {
		this.view = view;
	}

	public void onPress(final PointerEvent event) {
		if (event instanceof PressEvent && ((PressEvent) event).getButton() == MouseButton.RIGHT) {
			view.showContextMenu(event.x, event.y);
		} else if (view.currentDevice == null) {
			view.getDrumPadHandle().openBrowser(view);
		} else {
			view.triggerAction(new ActionContext());
			view.pressLevel = 1f;
			if ((event.getModifiers().state & 1) != 0) {
				view.startHardPressAnimation();
			} else {
				view.startPressAnimation();
			}
		}
	}
}
