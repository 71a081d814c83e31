package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public interface Slot extends unnamed.SlotNode {

	Object getContainer();
	void setContainer(final Object key, final Object newParent);
	boolean equals(final com.drarovan.flt.document.core.master.device.Slot arg0);
}
