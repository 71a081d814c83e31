package com.drarovan.flt.app;

/** How a document opens. */
public enum OpenOption {
	SELECT, ACTIVATE_ENGINE, SHOW_DASHBOARD
}
