package com.drarovan.flt.document.core.master.device;

import java.util.List;

/** Inserts a master device's new channels, as one edit. */
public class InsertChildrenTask implements Runnable {

	private final MasterDeviceBase host;
	private final List children;

	public InsertChildrenTask(final MasterDeviceBase host, final List children) {
		this.host = host;
		this.children = children;
	}

	@Override
	public void run() {
		host.insertChildren(children);
	}
}
