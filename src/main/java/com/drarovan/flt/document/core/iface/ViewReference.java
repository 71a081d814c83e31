package com.drarovan.flt.document.core.iface;

/** Refers to a view of a document. */
public class ViewReference {
}
