/*
 * Turns each of the activation server's four refusal answers into a dialog: each method queues the
 * matching MainApplication dialog on the event thread through invokeLater.
 */
package com.drarovan.flt.app;

import unnamed.ActivationCallback;

/** Shows the activation server's heartbeat answers, on the event thread. */
final class ActivationCallbackHandler implements ActivationCallback {

	private final AudioEngineHost application;

	ActivationCallbackHandler(final AudioEngineHost application) {
		this.application = application;
	}

	@Override
	public void hostDisabled() {
		// The cast runs here, on the caller's thread, so a host that is not a MainApplication
		// throws before anything is queued.
		application.invokeLater(((MainApplication) application)::showHostDisabledDialog);
	}

	@Override
	public void invalidHost() {
		application.invokeLater(((MainApplication) application)::showInvalidHostDialog);
	}

	@Override
	public void noLicense() {
		application.invokeLater(((MainApplication) application)::showNoLicenseDialog);
	}

	@Override
	public void licenseDisabled() {
		application.invokeLater(((MainApplication) application)::showLicenseDisabledDialog);
	}
}
