package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** Its content over a shading that shows while its background is visible. */
public class BackgroundNode extends LayoutItem {
	private final BooleanValue backgroundVisible = new BooleanValue(false);
	private final Color shading;

	private BackgroundNode(final Color shading) {
		this.shading = shading;
		backgroundVisible.addListener((oldValue, newValue) -> repaint());
	}

	public static BackgroundNode create(final RenderNode content, final Color shading) {
		final BackgroundNode node = new BackgroundNode(shading);
		node.add(content);
		return node;
	}

	public ObservableValue backgroundVisible() {
		return backgroundVisible;
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		if (backgroundVisible.getBoolValue()) {
			graphics.setColor(shading);
			graphics.rectangle(0, 0, getWidth(), getHeight());
			graphics.fill();
		}
	}
}
