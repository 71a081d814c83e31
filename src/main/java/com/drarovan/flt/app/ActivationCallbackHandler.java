package com.drarovan.flt.app;

import unnamed.ActivationCallback;

/** Tells the user when the activation server refuses: the program runs unregistered. */
final class ActivationCallbackHandler implements ActivationCallback {

	private final AudioEngineHost application;

	ActivationCallbackHandler(final AudioEngineHost application) {
		this.application = application;
	}

	@Override
	public void activationRefused(final String reason) {
		BaseApplication.notifications().showMessage(null, "activation.refused", new Object[] { application.getApplicationName(), reason });
	}
}
