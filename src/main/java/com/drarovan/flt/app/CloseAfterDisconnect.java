/*
 * Holds everything a document close needs and, when told its completion, hands it all to the
 * application's closeDocument in one call.
 */
package com.drarovan.flt.app;

import unnamed.CloseCallback;
import unnamed.Completion;
import unnamed.EditorContext;
import unnamed.RenderNode;

/** Closes a document once its engine connection is down. */
public class CloseAfterDisconnect implements Completion {

	private final MainApplication application;
	private final EditorContext document;
	private final boolean confirmIfModified;
	private final RenderNode widget;
	private final CloseCallback callback;

	public CloseAfterDisconnect(final MainApplication application, final EditorContext document, final boolean confirmIfModified, final RenderNode widget, final CloseCallback callback) {
		this.application = application;
		this.document = document;
		this.confirmIfModified = confirmIfModified;
		this.widget = widget;
		this.callback = callback;
	}

	@Override
	public void complete() {
		// The flag and callback given at construction are passed unchanged, so the caller's choice
		// about a modified document still holds at the later close.
		application.closeDocument(document, confirmIfModified, widget, callback);
	}
}
