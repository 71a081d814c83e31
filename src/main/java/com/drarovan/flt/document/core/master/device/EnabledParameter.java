package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.ChangeContext;

import unnamed.ParentHost;

import unnamed.PropertyKey;

public interface EnabledParameter {

	void attachTo(final Object key, final Object parentNode);
	void setOwner(final ParentHost arg0, final ChangeContext arg1);
	boolean equals(final com.drarovan.flt.document.core.master.device.EnabledParameter arg0);
}
