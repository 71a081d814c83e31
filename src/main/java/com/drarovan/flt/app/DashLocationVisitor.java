/*
 * Logs the dashboard location it is given, prefixed by the application's name, at info level.
 */
package com.drarovan.flt.app;

import java.util.function.Consumer;
import unnamed.Debug;

/** Told the dashboard location when start-up finds it. */
final class DashLocationVisitor implements Consumer {

	private final MainApplication application;

	DashLocationVisitor(final MainApplication application) {
		this.application = application;
	}

	@Override
	public void accept(final Object location) {
		// Any object, null too, is joined into the text through string conversion.
		Debug.LOG.info(application.getApplicationName() + " dashboard: " + location);
	}
}
