package com.drarovan.flt.app;

/** The server has disabled the user's licence: the program ends. */
final class LicenseDisabledCallback implements Runnable {

	private final MainApplication application;

	LicenseDisabledCallback(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.quit();
	}
}
