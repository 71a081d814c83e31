package com.drarovan.flt.document.core.master.device;

import unnamed.BaseMetamodel;

/** The metamodel keys of the device model (see BaseMetamodel). */
public class ReferenceContext extends BaseMetamodel {

	public unnamed.PropertyKey getValueHost() {
		return key("getValueHost");
	}

	public unnamed.PropertyKey getNameHost() {
		return key("getNameHost");
	}
}
