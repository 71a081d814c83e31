package unnamed;

/** Its children over one another, each over the whole area. */
public class LayerNode extends LayoutItem {

	public static LayerNode create() {
		return new LayerNode();
	}
}
