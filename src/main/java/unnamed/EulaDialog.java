package unnamed;

/** The licence agreement the user must agree to: a dialog with its text, agree and decline. */
public final class EulaDialog {

	private EulaDialog() {
	}

	public static void show(final String text, final Runnable onAgree, final Runnable onDecline) {
		Dialogs.show(Localization.get("eula.title"), text, new String[] { "eula.agree", "eula.decline" }, new Runnable[] { onAgree, onDecline });
	}
}
