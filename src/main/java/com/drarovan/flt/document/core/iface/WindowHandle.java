package com.drarovan.flt.document.core.iface;

/** The handle of a document's window in the documents list. */
public class WindowHandle {
}
