/*
 * Forwards each change of the temporary activation state to the host.
 */
package com.drarovan.flt.app;

import unnamed.TemporaryActivationState;
import unnamed.ValueListener;

/** Tells the application when the temporary activation state changes. */
final class ActivationStateListener implements ValueListener {

	private final AudioEngineHost application;

	ActivationStateListener(final AudioEngineHost application) {
		this.application = application;
	}

	@Override
	public void valueChanged(final Object oldValue, final Object newValue) {
		// The host takes the new value first and the old one second, the reverse of valueChanged,
		// and both values must cast to TemporaryActivationState.
		application.onTemporaryActivationStateChanged((TemporaryActivationState) newValue, (TemporaryActivationState) oldValue);
	}
}
