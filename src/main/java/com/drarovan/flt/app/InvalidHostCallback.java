package com.drarovan.flt.app;

/** The server does not know this machine: the program ends. */
final class InvalidHostCallback implements Runnable {

	private final MainApplication application;

	InvalidHostCallback(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.quit();
	}
}
