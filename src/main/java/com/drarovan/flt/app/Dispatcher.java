package com.drarovan.flt.app;

import unnamed.BooleanValue;

/** A flag of the application that its listeners follow. */
public class Dispatcher extends BooleanValue {

	public Dispatcher(final BaseApplication application, final boolean value) {
		super(value);
	}
}
