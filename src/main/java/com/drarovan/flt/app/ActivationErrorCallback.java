package com.drarovan.flt.app;

/** After an activation error, the activation dialog comes back. */
final class ActivationErrorCallback implements Runnable {

	private final MainApplication application;

	ActivationErrorCallback(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void run() {
		application.showActivationDialog();
	}
}
