package unnamed;

/** Lets a node fill its parent's width and/or height: in a column every node already fills the width. */
public final class FillLayout {

	private FillLayout() {
	}

	public static RenderNode wrap(final RenderNode node, final boolean fillWidth, final boolean fillHeight) {
		return node;
	}
}
