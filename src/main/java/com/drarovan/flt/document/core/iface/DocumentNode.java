package com.drarovan.flt.document.core.iface;

/** A node of a document that a clip holds as its content. */
public interface DocumentNode {
}
