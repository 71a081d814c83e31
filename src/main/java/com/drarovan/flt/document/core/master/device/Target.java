package com.drarovan.flt.document.core.master.device;

/** Where a slot sends its device's output. */
public interface Target {
}
