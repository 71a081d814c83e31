package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public interface MainChain extends unnamed.MainChainNode {

	void setContainer(final Object key, final Object newParent);
	boolean equals(final com.drarovan.flt.document.core.master.device.MainChain arg0);
}
