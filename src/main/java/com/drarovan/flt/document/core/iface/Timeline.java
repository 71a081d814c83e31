package com.drarovan.flt.document.core.iface;

/** A timeline: its time signature. */
public interface Timeline {

	Object getTimeSignature();
}
