package com.drarovan.flt.app;

import com.drarovan.flt.document.core.iface.WindowHandle;

import unnamed.EditorContext;

/** The item a document's window registers in the application's item list. */
public class ViewRegistration extends DocumentItem {

	public ViewRegistration(final EditorContext document, final WindowHandle handle) {
		super(document, handle);
	}
}
