package com.drarovan.flt.control_surface.proxy;

import unnamed.BrowsingBankTarget;

/** The controller API's browser: it stands for the program's browser. */
public class BrowserProxy extends ControlSurfaceObjectProxy {

	public BrowserProxy(final ControlSurfaceObject parent) {
		super(parent);
	}

	@Override
	public Class getTargetType() {
		return BrowsingBankTarget.class;
	}
}
