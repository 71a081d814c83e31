/*
 * Keeps a crash dialog's caption, message key, report and OK callback until show opens it.
 */
package unnamed;

import com.drarovan.flt.app.DialogCallback;

/** The dialog that tells of a crash and where its report lies; OK runs the callback. */
public class CrashDialog {

	private final String caption;
	private final String message;
	private final CrashReport report;
	private final DialogCallback okCallback;

	private CrashDialog(final String caption, final String message, final CrashReport report, final DialogCallback okCallback) {
		this.caption = caption;
		this.message = message;
		this.report = report;
		this.okCallback = okCallback;
	}

	public static CrashDialog create(final String caption, final String message, final CrashReport report, final DialogCallback okCallback) {
		return new CrashDialog(caption, message, report, okCallback);
	}

	public ViewHost show(final RenderNode context) {
		// The message is localized with the report's text as its one argument. The dialog has a
		// single OK button, which runs the callback, or has no action when the callback is null.
		return Dialogs.show(caption, Localization.get(message, new Object[] { report.toString() }), new String[] { "dialog.ok" },
			new Runnable[] { okCallback != null ? okCallback::invoke : null });
	}
}
