package unnamed;

import com.drarovan.flt.app.ActivationDialogCallback;

/** The dialog that asks the user to activate the program, try it as a demo, or quit. */
public final class ActivationDialog {

	private final boolean allowDemo;
	private DialogParent parent;

	private ActivationDialog(final boolean allowDemo) {
		this.allowDemo = allowDemo;
	}

	/** With allowDemo, the dialog offers the demo. */
	public static ActivationDialog create(final boolean allowDemo) {
		return new ActivationDialog(allowDemo);
	}

	public void setParent(final DialogParent parent) {
		this.parent = parent;
	}

	/** Opens the dialog; the button the user presses runs that choice of the callback. */
	public void show(final ActivationDialogCallback callback) {
		final String[] choices = allowDemo ? new String[] { "activation.activate", "activation.demo", "activation.quit" } : new String[] { "activation.activate", "activation.quit" };
		final Runnable[] callbacks = allowDemo ? new Runnable[] { callback::activate, callback::demo, callback::quit } : new Runnable[] { callback::activate, callback::quit };
		Dialogs.show(Localization.get("activation.title"), Localization.get("activation.message"), choices, callbacks);
	}
}
