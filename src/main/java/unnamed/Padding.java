package unnamed;

/** Its one child, inset from its edges. */
public class Padding extends LayoutItem {
	private double left;
	private double right;
	private double top;
	private double bottom;

	public static Padding uniform(final RenderNode content, final double inset) {
		return of(content, inset, inset, inset, inset);
	}

	public static Padding of(final RenderNode content, final double left, final double right, final double top, final double bottom) {
		final Padding padding = new Padding();
		padding.left = left;
		padding.right = right;
		padding.top = top;
		padding.bottom = bottom;
		padding.add(content);
		return padding;
	}

	public void setInsets(final double inset) {
		left = right = top = bottom = inset;
		layoutChildren();
	}

	/** The child takes the width between the insets (it always does here). */
	public void setFillWidth(final boolean fill) {
	}

	/** The child takes the height between the insets (it always does here). */
	public void setFillHeight(final boolean fill) {
	}

	@Override
	protected void layoutChildren() {
		for (final Object child : getChildren()) {
			((RenderNode) child).setBounds(left, top, Math.max(0, getWidth() - left - right), Math.max(0, getHeight() - top - bottom));
		}
	}
}
