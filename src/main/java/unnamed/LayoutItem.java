package unnamed;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

/**
 * A node of a laid-out view: it shows while visible, paints its background, hands its whole area to
 * its children, and lets the pointer through to what lies under it unless it is interactive.
 */
public class LayoutItem extends RenderNode {
	private final BooleanValue visible = new BooleanValue(true);
	private final BooleanValue enabled = new BooleanValue(true);
	private Color background;
	float alignX = 0.5f;
	float alignY = 0.5f;
	Object sizePolicy;
	FixedSize height;

	public LayoutItem() {
		visible.addListener((oldValue, newValue) -> repaint());
	}

	public BooleanValue visible() {
		return visible;
	}

	public BooleanValue enabled() {
		return enabled;
	}

	public void setAlignX(final float alignX) {
		this.alignX = alignX;
	}

	public void setAlignY(final float alignY) {
		this.alignY = alignY;
	}

	public void setSizePolicy(final Object sizePolicy) {
		this.sizePolicy = sizePolicy;
	}

	public void setHeight(final FixedSize height) {
		this.height = height;
	}

	/** Children take the whole area of this node (they always do here). */
	public void setFillParent(final boolean fill) {
	}

	/** Children are painted inside this node only (they always are here). */
	public void setClipChildren(final boolean clip) {
	}

	public void setBackground(final BackgroundStyle background) {
		this.background = (Color) background;
		repaint();
	}

	/** Whether a pointer press on this node goes to it rather than to what lies under it. */
	protected boolean isInteractive() {
		return false;
	}

	@Override
	public void setBounds(final double x, final double y, final double width, final double height) {
		super.setBounds(x, y, width, height);
		layoutChildren();
	}

	/** Places the children: each gets the whole area. */
	protected void layoutChildren() {
		fitChildren();
	}

	@Override
	public void add(final RenderNode child) {
		super.add(child);
		layoutChildren();
	}

	@Override
	public RenderNode hitTest(final double pointX, final double pointY) {
		final RenderNode hit = visible.getBoolValue() ? super.hitTest(pointX, pointY) : null;
		return hit == this && !isInteractive() ? null : hit;
	}

	@Override
	void paintTree(final GraphicsContext graphics) {
		if (visible.getBoolValue()) {
			super.paintTree(graphics);
		}
	}

	@Override
	protected void paint(final GraphicsContext graphics) {
		if (background != null) {
			graphics.setColor(background);
			graphics.rectangle(0, 0, getWidth(), getHeight());
			graphics.fill();
		}
	}

	/** The nearest node above this one of a type, or null. */
	public Object findParent(final Class type) {
		for (RenderNode node = getParent(); node != null; node = node.getParent()) {
			if (type.isInstance(node)) {
				return node;
			}
		}
		return null;
	}

	/** The node's area in its window. */
	DoubleRectangle getWindowBounds() {
		double x = 0;
		double y = 0;
		for (RenderNode node = this; node != null; node = node.getParent()) {
			x += node.getBounds().x;
			y += node.getBounds().y;
		}
		return new DoubleRectangle(x, y, getWidth(), getHeight());
	}
}
