/*
 * Writes each new activation status to the info log under the host's application name.
 */
package com.drarovan.flt.app;

import unnamed.Debug;
import unnamed.ValueListener;

/** Logs each change of the activation status. */
final class ActivationStatusListener implements ValueListener {

	private final AudioEngineHost application;

	ActivationStatusListener(final AudioEngineHost application) {
		this.application = application;
	}

	@Override
	public void valueChanged(final Object oldValue, final Object newValue) {
		// Only the new value is logged, through its string form; the old value is ignored.
		Debug.LOG.info(application.getApplicationName() + " activation: " + newValue);
	}
}
