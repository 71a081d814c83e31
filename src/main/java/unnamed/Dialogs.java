package unnamed;

import java.awt.image.BufferedImage;

import com.drarovan.graphics.Gradient;
import com.drarovan.graphics.GraphicsContext;

/**
 * Dialogs: small top-level windows with a message and one button a choice. A click on a button
 * closes the dialog and runs the callback handed in for that choice (none for a null one); closing
 * the window chooses the last one. Texts are message keys (see {@link Localization}); the owner is
 * where the dialog was asked for.
 */
public final class Dialogs {
	private static final int WIDTH = 480;
	private static final int MARGIN = 16;
	private static final int BUTTON_WIDTH = 100;
	private static final int BUTTON_HEIGHT = 28;
	private static final int MAX_TEXT_HEIGHT = 560;

	private Dialogs() {
	}

	public static void showError(final Object owner, final String key, final Object[] arguments, final Runnable callback) {
		show(Localization.get("dialog.error"), Localization.get(key, arguments), new String[] { "dialog.ok" }, new Runnable[] { callback });
	}

	/** A warning; a detail that is not empty follows the message. */
	public static void showWarning(final Object owner, final String key, final Object[] arguments, final Runnable callback, final String detail) {
		final String text = Localization.get(key, arguments) + (detail.isEmpty() ? "" : "\n\n" + detail);
		show(Localization.get("dialog.warning"), text, new String[] { "dialog.ok" }, new Runnable[] { callback });
	}

	public static void showMessage(final Object owner, final String key, final Object[] arguments, final Runnable callback) {
		show(Localization.get("dialog.message"), Localization.get(key, arguments), new String[] { "dialog.ok" }, new Runnable[] { callback });
	}

	/** OK runs the callback; Cancel only closes. */
	public static void showConfirmation(final Object owner, final String key, final Runnable callback) {
		show(Localization.get("dialog.confirmation"), Localization.get(key), new String[] { "dialog.ok", "dialog.cancel" }, new Runnable[] { callback, null });
	}

	public static void showSaveChanges(final Object owner, final String key, final Object[] arguments, final Runnable save, final Runnable discard, final Runnable cancel) {
		show(Localization.get("dialog.confirmation"), Localization.get(key, arguments), new String[] { "dialog.save", "dialog.discard", "dialog.cancel" },
				new Runnable[] { save, discard, cancel });
	}

	public static void showConfirmClose(final Object owner, final String key, final Object[] arguments, final Runnable close, final Runnable cancel) {
		show(Localization.get("dialog.confirmation"), Localization.get(key, arguments), new String[] { "dialog.close", "dialog.cancel" }, new Runnable[] { close, cancel });
	}

	/**
	 * Opens a dialog window titled title with the text and a button a choice (message keys),
	 * right-aligned at the bottom in the given order; on the event thread.
	 */
	public static ViewHost show(final String title, final String text, final String[] choices, final Runnable[] callbacks) {
		return show(title, Label.of(text), choices, callbacks);
	}

	/** Opens a dialog window as {@link #show(String, String, String[], Runnable[])} does, with the label for its text. */
	public static ViewHost show(final String title, final Label label, final String[] choices, final Runnable[] callbacks) {
		final GraphicsContext measure = new GraphicsContext(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB));
		final int textHeight = (int) Math.min(MAX_TEXT_HEIGHT, Math.ceil(label.getTextHeight(measure, WIDTH - 2 * MARGIN)));
		measure.dispose();
		final int height = 3 * MARGIN + textHeight + BUTTON_HEIGHT;
		final ViewHost dialog = new ViewHost(title, 272, Math.max(0, (768 - height) / 2), WIDTH, height) {
			@Override
			protected void onCloseRequest() {
				choose(this, callbacks[callbacks.length - 1]);
			}
		};
		label.setBounds(MARGIN, MARGIN, WIDTH - 2 * MARGIN, textHeight);
		dialog.add(label);
		for (int i = 0; i < choices.length; i++) {
			final Choice button = new Choice(Localization.get(choices[i]), dialog, callbacks[i]);
			button.setBounds(WIDTH - (choices.length - i) * (BUTTON_WIDTH + MARGIN), height - MARGIN - BUTTON_HEIGHT, BUTTON_WIDTH, BUTTON_HEIGHT);
			dialog.add(button);
		}
		return dialog;
	}

	/** A dialog's button: a press closes the dialog and runs the callback. */
	private static final class Choice extends Label {
		private static final Color FRAME = new Color(0.55f, 0.55f, 0.55f, 1f);
		private static final Color TOP = new Color(1f, 1f, 1f, 1f);
		private static final Color BOTTOM = new Color(0.85f, 0.85f, 0.85f, 1f);

		private final ViewHost dialog;
		private final Runnable callback;

		Choice(final String text, final ViewHost dialog, final Runnable callback) {
			super(text);
			this.dialog = dialog;
			this.callback = callback;
		}

		@Override
		protected void paint(final GraphicsContext graphics) {
			final Gradient face = graphics.createLinearGradient(0, 0, 0, getHeight());
			face.addStop(0, TOP);
			face.addStop(1, BOTTOM);
			graphics.setPaint(face);
			graphics.rectangle(0, 0, getWidth(), getHeight());
			graphics.fill();
			face.dispose();
			graphics.setColor(FRAME);
			graphics.setLineWidth(1);
			graphics.rectangle(0.5, 0.5, getWidth() - 1, getHeight() - 1);
			graphics.stroke();
			graphics.setColor(TEXT);
			graphics.drawText(getText(), (getWidth() - graphics.getTextWidth(getText())) / 2, getHeight() / 2 + graphics.getLineHeight() / 3);
		}

		@Override
		protected void onPointerPressed(final PointerEvent event) {
			choose(dialog, callback);
		}
	}

	private static void choose(final ViewHost dialog, final Runnable callback) {
		dialog.close();
		if (callback != null) {
			callback.run();
		}
	}
}
