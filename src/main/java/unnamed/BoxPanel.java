package unnamed;

/** Its children in a column or a row: a child of fixed height keeps it, the others share the rest. */
public class BoxPanel extends LayoutItem {
	private final boolean vertical;
	private double spacing;

	private BoxPanel(final boolean vertical) {
		this.vertical = vertical;
	}

	public static BoxPanel vertical() {
		return new BoxPanel(true);
	}

	public static BoxPanel horizontal() {
		return new BoxPanel(false);
	}

	/** An empty place that takes its share of the space. */
	public void addStretch() {
		add(new LayoutItem());
	}

	public void setSpacing(final double spacing) {
		this.spacing = spacing;
		layoutChildren();
	}

	@Override
	protected void layoutChildren() {
		final int count = getChildren().size();
		double fixed = 0;
		int shared = 0;
		for (final Object child : getChildren()) {
			if (vertical && child instanceof LayoutItem && ((LayoutItem) child).height != null) {
				fixed += ((LayoutItem) child).height.size;
			} else {
				shared++;
			}
		}
		final double length = (vertical ? getHeight() : getWidth()) - spacing * Math.max(0, count - 1);
		final double share = shared == 0 ? 0 : Math.max(0, length - fixed) / shared;
		double at = 0;
		for (final Object child : getChildren()) {
			final FixedSize size = vertical && child instanceof LayoutItem ? ((LayoutItem) child).height : null;
			final double extent = size != null ? size.size : share;
			if (vertical) {
				((RenderNode) child).setBounds(0, at, getWidth(), extent);
			} else {
				((RenderNode) child).setBounds(at, 0, extent, getHeight());
			}
			at += extent + spacing;
		}
	}
}
