/*
 * Drives a batch close: each item is closed with the given widget, and the runner moves to the
 * next only once a close succeeds.
 */
package com.drarovan.flt.app;

import unnamed.BatchRunner;
import unnamed.CloseCallback;
import unnamed.EditorContext;
import unnamed.RenderNode;

/** Closes the listed documents one after another, then runs what follows; a document kept open stops it. */
public class ListProcessedCallback implements BatchRunner.Handler {

	private final MainApplication application;
	private final RenderNode widget;
	private final Runnable onDone;

	public ListProcessedCallback(final MainApplication application, final RenderNode widget, final Runnable onDone) {
		this.application = application;
		this.widget = widget;
		this.onDone = onDone;
	}

	@Override
	public void handle(final Object item, final Runnable next) {
		// The true argument and the widget go straight to closeDocument; the callback decides
		// whether the batch continues.
		application.closeDocument((EditorContext) item, true, widget, new CloseCallback() {
			@Override
			public void onClosed() {
				next.run();
			}

			@Override
			public void onCloseFailed(final String reason) {
				// A failed close never calls next, so the remaining documents stay open, finished
				// never runs, and the application's quitting flag is cleared.
				application.quitting = false;
			}
		});
	}

	@Override
	public void finished() {
		// Reached only after every item closed.
		onDone.run();
	}
}
