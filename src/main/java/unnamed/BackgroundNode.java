package unnamed;

import com.drarovan.graphics.GraphicsContext;

/** Its content under a shading that shows while its background is visible. */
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

	/** Paints its content, then the shading over it while its background is visible. */
	@Override
	void paintTree(final GraphicsContext graphics) {
		super.paintTree(graphics);
		if (visibility().getBoolValue() && backgroundVisible.getBoolValue()) {
			graphics.save();
			graphics.translate(getBounds().x, getBounds().y);
			graphics.setColor(shading);
			graphics.rectangle(0, 0, getWidth(), getHeight());
			graphics.fill();
			graphics.restore();
		}
	}
}
