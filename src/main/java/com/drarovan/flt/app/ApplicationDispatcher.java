/*
 * Adds nothing to Dispatcher; the constructor hands both arguments straight on.
 */
package com.drarovan.flt.app;

public class ApplicationDispatcher extends Dispatcher {

	public ApplicationDispatcher(final BaseApplication application, final boolean value) {
		super(application, value);
	}
}
