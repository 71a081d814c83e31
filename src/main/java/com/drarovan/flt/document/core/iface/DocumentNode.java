package com.drarovan.flt.document.core.iface;

/** A node of a document's tree. */
public interface DocumentNode {
}
