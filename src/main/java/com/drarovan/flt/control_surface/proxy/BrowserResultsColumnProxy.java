package com.drarovan.flt.control_surface.proxy;

import unnamed.BrowserResultsSession;

/** The controller API's column of a browser session's results. */
public class BrowserResultsColumnProxy extends ControlSurfaceObjectProxy {

	public BrowserResultsColumnProxy(final ControlSurfaceObject parent) {
		super(parent);
	}

	@Override
	public Class getTargetType() {
		return BrowserResultsSession.class;
	}
}
