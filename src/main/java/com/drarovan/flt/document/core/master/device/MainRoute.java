package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public interface MainRoute extends unnamed.MainRouteModel {

	void attach(final Object key, final Object newParent);
	boolean equals(final com.drarovan.flt.document.core.master.device.MainRoute arg0);
}
