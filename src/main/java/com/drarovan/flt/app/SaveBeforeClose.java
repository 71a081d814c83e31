/*
 * Runnable for the save-changes dialog's Save button: it starts a save of the document and closes
 * the document only from the save's completion callback.
 */
package com.drarovan.flt.app;

import unnamed.EditorContext;
import unnamed.RenderNode;

/** The save-changes dialog's Save: saves the document, then closes it. */
public class SaveBeforeClose implements Runnable {

	private final MainApplication application;
	private final EditorContext document;
	private final RenderNode widget;

	public SaveBeforeClose(final MainApplication application, final EditorContext document, final RenderNode widget) {
		this.application = application;
		this.document = document;
		this.widget = widget;
	}

	@Override
	public void run() {
		// The close lives in the callback, so the document stays open unless saveDocument calls
		// that callback.
		application.saveDocument(document, false, false, widget, () -> {
			document.setClosePending(false);
			application.closeDocument(document, false, widget, null);
		});
	}
}
