package unnamed;

/** Shows a message of the document with OK and Cancel; the chosen button runs its callback. */
public final class MessagePresenter {

	private MessagePresenter() {
	}

	public static void present(final ProjectDocument document, final String key, final Object[] arguments, final Runnable confirm, final Runnable cancel) {
		Dialogs.show(Localization.get("dialog.message"), Localization.get(key, arguments), new String[] { "dialog.ok", "dialog.cancel" }, new Runnable[] { confirm, cancel });
	}
}
