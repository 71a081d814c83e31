package com.drarovan.flt.document.core.master.device;

/** The metamodel seen from one kind of node (see BaseMetamodel). */
public interface ChildContext {
}
