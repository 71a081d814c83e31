package com.drarovan.flt.control_surface.proxy;

import com.drarovan.extension.controller.api.GenericBrowsingSession;

import unnamed.BrowsingSessionTarget;

/** A controller API browser session: it stands for one of the browser's sessions. */
public class GenericBrowsingSessionProxy extends ControlSurfaceObjectProxy implements GenericBrowsingSession {

	public GenericBrowsingSessionProxy(final ControlSurfaceObject parent, final BrowserProxy browser, final int filterEntryCount, final int resultEntryCount) {
		super(parent);
	}

	@Override
	public Class getTargetType() {
		return BrowsingSessionTarget.class;
	}

	/** The name of the session it stands for, or "" when it stands for none. */
	public String getName() {
		return getTarget() == null ? "" : ((BrowsingSessionTarget) getTarget()).getName();
	}
}
