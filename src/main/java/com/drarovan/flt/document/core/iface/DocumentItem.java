package com.drarovan.flt.document.core.iface;

/** An item dragged from a document. */
public interface DocumentItem {

	Object getOwner();
}
