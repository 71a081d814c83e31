package unnamed;

/** A top-level window that documents show in. */
public abstract class AppWindow extends ViewHost implements InteractionContext, ApplicationWindow {

	protected AppWindow(final String title, final int x, final int y, final int width, final int height) {
		super(title, x, y, width, height);
	}

	public abstract boolean isShowing();

	/** The window is its view tree's root. */
	@Override
	public View getRootView() {
		return this;
	}
}
