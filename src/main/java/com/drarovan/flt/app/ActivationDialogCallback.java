package com.drarovan.flt.app;

import unnamed.ActivationException;
import unnamed.Dialogs;

/**
 * The activation dialog's choices: activating asks the activation server (a refusal shows an error, then
 * the dialog again), the demo runs the program for a demo user, quitting ends the program.
 */
public final class ActivationDialogCallback {

	private final MainApplication application;

	ActivationDialogCallback(final MainApplication application) {
		this.application = application;
	}

	public void activate() {
		try {
			application.activationManager.requestActivation();
		} catch (ActivationException e) {
			Dialogs.showError(application.getCurrentDocument(), "activation.activation_failed", new Object[] { e.getMessage() }, new ActivationErrorCallback(application));
		}
	}

	public void demo() {
		application.initDemoUser();
		application.startApplication();
	}

	public void quit() {
		application.quit();
	}
}
