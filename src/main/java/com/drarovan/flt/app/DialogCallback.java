package com.drarovan.flt.app;

/** What a dialog runs when it is confirmed. */
public interface DialogCallback {
	void invoke();
}
