package com.drarovan.flt.document.core.master.device;

public interface ContainerChild {

	boolean equals(final com.drarovan.flt.document.core.master.device.ContainerChild arg0);
}
