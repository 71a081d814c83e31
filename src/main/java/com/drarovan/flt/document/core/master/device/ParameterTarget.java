package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public interface ParameterTarget {

	void setParent(final Object key, final Object newParent);
}
