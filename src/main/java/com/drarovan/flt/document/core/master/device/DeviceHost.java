package com.drarovan.flt.document.core.master.device;


/** The metamodel keys of the device routings, and their views (see BaseMetamodel). */
public class DeviceHost extends unnamed.BaseMetamodel implements unnamed.HostNode, unnamed.HostScope {


	public unnamed.PropertyKey firstChildProperty() {
		return key("firstChildProperty");
	}

	public unnamed.PropertyKey secondChildProperty() {
		return key("secondChildProperty");
	}

	/** A node is its own view. */
	public DeviceView lookup(final com.drarovan.ramona.core.DocumentNode node) {
		return (DeviceView) node;
	}
}
