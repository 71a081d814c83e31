/*
 * Wraps one message request so code on another thread can pass it to the event thread; it holds
 * the request's values until run.
 */
package com.drarovan.flt.app;

import unnamed.MessagePresenter;
import unnamed.ProjectDocument;

/** Presents a message on the event thread, for a caller on another thread. */
class PresentMessageTask implements Runnable {

	private final MainApplication application;
	private final ProjectDocument document;
	private final String key;
	private final Object[] arguments;
	private final Runnable confirm;
	private final Runnable cancel;

	PresentMessageTask(final MainApplication application, final ProjectDocument document, final String key, final Object[] arguments, final Runnable confirm,
		final Runnable cancel) {
		this.application = application;
		this.document = document;
		this.key = key;
		this.arguments = arguments;
		this.confirm = confirm;
		this.cancel = cancel;
	}

	@Override
	public void run() {
		// The confirm and cancel actions are passed on as given, so the presenter decides which
		// one runs.
		MessagePresenter.present(document, key, arguments, confirm, cancel);
	}
}
