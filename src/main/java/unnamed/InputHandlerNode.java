package unnamed;

/** Its content, with the presses on it going to a press handler. */
public class InputHandlerNode extends LayoutItem {
	private final DrumPadPressHandler handler;

	private InputHandlerNode(final DrumPadPressHandler handler) {
		this.handler = handler;
	}

	public static InputHandlerNode create(final DrumPadPressHandler handler, final RenderNode content) {
		final InputHandlerNode node = new InputHandlerNode(handler);
		node.add(content);
		return node;
	}

	@Override
	protected boolean isInteractive() {
		return true;
	}

	@Override
	protected void onPointerPressed(final PointerEvent event) {
		handler.onPress(event);
	}
}
