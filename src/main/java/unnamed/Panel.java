package unnamed;

/** A panel of the user interface. */
public class Panel extends RenderNode {

	public void close() {
	}
}
