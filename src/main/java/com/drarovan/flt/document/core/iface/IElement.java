package com.drarovan.flt.document.core.iface;

/** An element of a document that a view resolver makes a view for: a device or a leaf item. */
public interface IElement {
}
