package com.drarovan.flt.app;

import unnamed.ApplicationRegistry;
import unnamed.BrowserResource;

/** The running application as the views and browser actions reach it. */
public interface App {

	static App getInstance() {
		return (App) ApplicationRegistry.getCurrent();
	}

	/** The data of a library resource, or null when it cannot be read. */
	byte[] getResourceData(BrowserResource resource);

	/** Whether the views show their reduced form. */
	boolean isReducedUi();
}
