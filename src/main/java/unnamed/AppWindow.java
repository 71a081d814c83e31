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

	/** The panel of this window that shows the document: a child panel, or a new one when none does. */
	public Panel getPanel(final Object document) {
		for (final Object child : getChildren()) {
			if (child instanceof Panel) {
				return (Panel) child;
			}
		}
		return new Panel();
	}
}
