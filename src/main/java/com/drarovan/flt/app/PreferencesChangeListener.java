package com.drarovan.flt.app;

import unnamed.ValueListener;

/** Has each change of the preferences written to their file. */
final class PreferencesChangeListener implements ValueListener {

	private final MainApplication application;

	PreferencesChangeListener(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void valueChanged(final Object oldValue, final Object newValue) {
		application.triggerDataSource();
	}
}
