package com.drarovan.flt.document.core.master.device;

public interface Sidechain {

	boolean equals(final com.drarovan.flt.document.core.master.device.Sidechain arg0);
}
