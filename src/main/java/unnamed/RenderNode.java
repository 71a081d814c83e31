package unnamed;

import java.util.ArrayList;
import java.util.List;

import com.drarovan.base.geom.DoubleRectangle;
import com.drarovan.graphics.GraphicsContext;

/**
 * A node of the view tree: its bounds in its parent, its children, painted over it in order, and
 * the input that its window hands to the node under the pointer (or to the one last pressed, for
 * keys). A change asks its window to paint again.
 */
public class RenderNode implements View {
	private final List children = new ArrayList();
	private RenderNode parent;
	private double x;
	private double y;
	private double width;
	private double height;
	private boolean touchMode;
	private final BooleanValue visible = new BooleanValue(true);
	private final BooleanValue enabled = new BooleanValue(true);
	private String tooltip;
	private Paint background;

	public RenderNode getParent() {
		return parent;
	}

	public void add(final RenderNode child) {
		child.parent = this;
		children.add(child);
		final ViewHost host = getHost();
		if (host != null) {
			child.attachTree(host);
		}
		repaint();
	}

	public void remove(final RenderNode child) {
		children.remove(child);
		child.detachTree();
		child.parent = null;
		repaint();
	}

	private void detachTree() {
		for (final Object child : children) {
			((RenderNode) child).detachTree();
		}
		detach();
	}

	/** Gives every child the node's whole area. */
	protected void fitChildren() {
		for (final Object child : children) {
			((RenderNode) child).setBounds(0, 0, width, height);
		}
	}

	public List getChildren() {
		return children;
	}

	@Override
	public List getChildViews() {
		return children;
	}

	/** Whether the node is touched rather than pointed at (its profile's screen is a touch screen). */
	@Override
	public void setTouchMode(final boolean touchMode) {
		this.touchMode = touchMode;
	}

	private void attachTree(final ViewHost host) {
		attach(host);
		for (final Object child : children) {
			((RenderNode) child).attachTree(host);
		}
	}

	/** The node has come into a window. */
	protected void attach(final ViewHost host) {
	}

	/** The node leaves its window. */
	protected void detach() {
	}

	public void setBounds(final double x, final double y, final double width, final double height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		repaint();
	}

	public DoubleRectangle getBounds() {
		return new DoubleRectangle(x, y, width, height);
	}

	public long getWidth() {
		return (long) width;
	}

	public double getHeight() {
		return height;
	}

	/** The scale of the node's sizes to its screen's pixels. */
	public TimeConverter getTimeSource() {
		return TimeConverter.DEFAULT;
	}

	/** The window the node shows in, or null. */
	public ViewHost getHost() {
		return parent == null ? null : parent.getHost();
	}

	public void repaint() {
		final ViewHost host = getHost();
		if (host != null) {
			host.repaint();
		}
	}

	/** The deepest node at a point of the parent's space, the child painted last first; null outside the bounds. */
	public RenderNode hitTest(final double pointX, final double pointY) {
		if (!visible.getBoolValue() || pointX < x || pointY < y || pointX >= x + width || pointY >= y + height) {
			return null;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			final RenderNode hit = ((RenderNode) children.get(i)).hitTest(pointX - x, pointY - y);
			if (hit != null) {
				return hit;
			}
		}
		return this;
	}

	/** Paints the node, then its children, in its own space and clipped to its bounds. */
	void paintTree(final GraphicsContext graphics) {
		if (!visible.getBoolValue()) {
			return;
		}
		graphics.save();
		graphics.translate(x, y);
		graphics.clip(0, 0, width, height);
		if (background != null) {
			graphics.setColor(background.getColor());
			graphics.rectangle(0, 0, width, height);
			graphics.fill();
		}
		paint(graphics);
		for (final Object child : children) {
			((RenderNode) child).paintTree(graphics);
		}
		graphics.restore();
	}

	/** Whether the node shows (and takes input); a hidden node keeps its place. */
	public BooleanValue visibility() {
		return visible;
	}

	public void setVisible(final boolean visible) {
		this.visible.setBoolValue(visible);
		repaint();
	}

	/** Whether the node takes input. */
	public BooleanValue enabled() {
		return enabled;
	}

	/** The paint the node's area is filled with before it paints, or null. */
	public void setBackground(final Paint background) {
		this.background = background;
		repaint();
	}

	public void setTooltip(final String tooltip) {
		this.tooltip = tooltip;
	}

	/** Paints the node itself, in its own space (0, 0 at its top left). */
	protected void paint(final GraphicsContext graphics) {
	}

	protected void onPointerPressed(final PointerEvent event) {
	}

	protected void onPointerReleased(final PointerEvent event) {
	}

	/** The pointer moves over the node; its parent is told too. */
	protected void onPointerMoved(final PointerEvent event) {
		if (parent != null) {
			parent.onPointerMoved(event);
		}
	}

	/** The pointer left the node, for another or none; its parent is told too. */
	protected void onPointerLeft() {
		if (parent != null) {
			parent.onPointerLeft();
		}
	}

	protected void onWheel(final MouseWheelEvent event) {
	}

	protected void onKeyPressed(final KeyPressedEvent event) {
	}

	/** A file dialog over this view's window. */
	public com.drarovan.windowing_system.FileBrowser createFileDialog() {
		return new com.drarovan.windowing_system.FileBrowser();
	}

	/** The nearest node above this one (this one included) of the type. */
	public Object findAncestor(final Class type) {
		for (RenderNode node = this; node != null; node = node.getParent()) {
			if (type.isInstance(node)) {
				return node;
			}
		}
		return null;
	}
}
