package com.drarovan.flt.document.core.master.device;

import com.drarovan.ramona.core.DocumentObject;

import unnamed.PropertyDescriptor;

public interface Lane {

	void setParent(final PropertyDescriptor arg0, final DocumentObject arg1);
}
