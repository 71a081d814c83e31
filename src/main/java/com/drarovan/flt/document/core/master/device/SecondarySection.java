package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public interface SecondarySection extends unnamed.SecondarySectionModel {

	void attach(final Object key, final Object newParent);
}
