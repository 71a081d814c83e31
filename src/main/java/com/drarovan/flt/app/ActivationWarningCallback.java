package com.drarovan.flt.app;

/** After an activation warning, the activation dialog comes back. */
final class ActivationWarningCallback implements Runnable {

	private final MainApplication application;

	ActivationWarningCallback(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.showActivationDialog();
	}
}
