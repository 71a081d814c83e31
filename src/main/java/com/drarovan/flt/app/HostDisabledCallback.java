package com.drarovan.flt.app;

/** The server has disabled this machine: the program ends. */
final class HostDisabledCallback implements Runnable {

	private final MainApplication application;

	HostDisabledCallback(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.quit();
	}
}
