package unnamed;

/** A panel of the user interface. */
public class Panel extends RenderNode {

	public void close() {
	}

	/** Takes the panel out of its window. */
	public void dispose() {
		if (getParent() != null) {
			getParent().remove(this);
		}
	}
}
