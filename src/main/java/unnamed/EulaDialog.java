package unnamed;

/**
 * The licence agreement the user must agree to. The dialog's window comes with the window pieces
 * of the application; until then the agreement cannot be shown, so it counts as declined.
 */
public final class EulaDialog {

	private EulaDialog() {
	}

	public static void show(final String text, final Runnable onAgree, final Runnable onDecline) {
		Debug.LOG.error("The licence agreement cannot be shown yet: no dialog window");
		onDecline.run();
	}
}
