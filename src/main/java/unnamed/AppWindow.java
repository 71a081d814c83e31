package unnamed;

/** A top-level window that documents show in. */
public abstract class AppWindow extends ViewHost implements InteractionContext {

	protected AppWindow(final String title, final int x, final int y, final int width, final int height) {
		super(title, x, y, width, height);
	}

	public abstract boolean isShowing();
}
