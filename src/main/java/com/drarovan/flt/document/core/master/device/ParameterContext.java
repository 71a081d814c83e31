package com.drarovan.flt.document.core.master.device;

import unnamed.BaseMetamodel;

/** The metamodel keys of the device model (see BaseMetamodel). */
public class ParameterContext extends BaseMetamodel {

	public unnamed.PropertyKey targetProperty() {
		return key("targetProperty");
	}

	public unnamed.PropertyKey enabledProperty() {
		return key("enabledProperty");
	}
}
