package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public interface ContainerOwner {

	void attachTo(final Object key, final Object parentNode);
	boolean equals(final com.drarovan.flt.document.core.master.device.ContainerOwner arg0);
}
