package unnamed;

/** A view the element registry keeps for an element: released when its element goes, reused while it stays. */
public class ReusableView extends RenderNode {

	private boolean released;

	public void release() {
		released = true;
	}

	public void reuse() {
		released = false;
	}

	public boolean isReleased() {
		return released;
	}
}
