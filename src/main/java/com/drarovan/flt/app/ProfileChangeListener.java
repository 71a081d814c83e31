package com.drarovan.flt.app;

import unnamed.ValueListener;

/** Tells the application that the user chose another screen profile. */
final class ProfileChangeListener implements ValueListener {

	private final MainApplication application;

	ProfileChangeListener(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void valueChanged(final Object oldValue, final Object newValue) {
		application.profileChanged();
	}
}
