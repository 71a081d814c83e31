package com.drarovan.flt.document.core.iface;

/** Something that keeps a result worked out from a model, and forgets it when told the model changed. */
public interface Invalidatable {
    void invalidate();
}
