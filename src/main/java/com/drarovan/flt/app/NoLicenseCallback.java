package com.drarovan.flt.app;

/** The server holds no licence for the user: the program ends. */
final class NoLicenseCallback implements Runnable {

	private final MainApplication application;

	NoLicenseCallback(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.quit();
	}
}
