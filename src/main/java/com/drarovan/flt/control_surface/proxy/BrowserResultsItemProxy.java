package com.drarovan.flt.control_surface.proxy;

import unnamed.BrowserResultItem;

/** A controller API item of a results column: it stands for one result. */
public class BrowserResultsItemProxy extends ControlSurfaceObjectProxy {

	public BrowserResultsItemProxy(final BrowserResultsColumnProxy column) {
		super(column);
	}

	@Override
	public Class getTargetType() {
		return BrowserResultItem.class;
	}

	/** The name of the result it stands for, or "" when it stands for none. */
	public String getName() {
		return getTarget() == null ? "" : ((BrowserResultItem) getTarget()).getName();
	}
}
