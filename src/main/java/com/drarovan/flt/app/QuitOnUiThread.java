/*
 * Runnable that closes the application's active item, so that closing can be queued as an
 * event-thread task.
 */
package com.drarovan.flt.app;

/** Quits, on the event thread. */
public class QuitOnUiThread implements Runnable {

	private final MainApplication application;

	public QuitOnUiThread(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.closeActive();
	}
}
