/*
 * Defers a document close as a Runnable: the fields captured now are handed to the application's
 * closeDocument when run is called.
 */
package com.drarovan.flt.app;

import unnamed.Completion;
import unnamed.EditorContext;
import unnamed.RenderNode;

/** Closes a document once the modal session on it has ended. */
public class DeferredClose implements Runnable {

	private final MainApplication application;
	private final EditorContext document;
	private final RenderNode widget;
	private final Completion completion;

	public DeferredClose(final MainApplication application, final EditorContext document, final RenderNode widget, final Completion completion) {
		this.application = application;
		this.document = document;
		this.widget = widget;
		this.completion = completion;
	}

	@Override
	public void run() {
		// Passes true as the flag, unlike CloseAfterDisconnect, which takes that flag from its
		// caller.
		application.closeDocument(document, true, widget, completion);
	}
}
