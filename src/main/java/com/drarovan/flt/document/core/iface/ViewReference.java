package com.drarovan.flt.document.core.iface;

/** Refers to a view of a document; the views themselves come with the document pieces of the program. */
public class ViewReference {
}
