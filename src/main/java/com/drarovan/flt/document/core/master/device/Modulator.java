package com.drarovan.flt.document.core.master.device;

public interface Modulator {

	boolean equals(final com.drarovan.flt.document.core.master.device.Modulator arg0);
}
