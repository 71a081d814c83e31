package com.drarovan.flt.app;

/** Told when a document has been saved. */
public interface SaveCallback {

	void onSaved();
}
