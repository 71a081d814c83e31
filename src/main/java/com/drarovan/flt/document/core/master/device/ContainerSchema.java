/*
 * Names each field of the device model as a metamodel key, one method per field. Every method
 * passes key a string equal to its own method name.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.BaseMetamodel;

/** The metamodel keys of the device model (see BaseMetamodel). */
public class ContainerSchema extends BaseMetamodel {

	/**
	 * Each call goes through key again, and no result is cached in this class.
	 */
	public unnamed.PropertyKey childField() {
		return key("childField");
	}

	public unnamed.PropertyKey routingField() {
		return key("routingField");
	}

	public unnamed.PropertyKey settingsField() {
		return key("settingsField");
	}

	public unnamed.PropertyKey parameterSourceField() {
		return key("parameterSourceField");
	}

	public unnamed.PropertyKey enabledParameterField() {
		return key("enabledParameterField");
	}

	public unnamed.PropertyKey nameField() {
		return key("nameField");
	}

	public unnamed.PropertyKey enabledField() {
		return key("enabledField");
	}

	public unnamed.PropertyKey activeField() {
		return key("activeField");
	}

	public unnamed.PropertyKey modeField() {
		return key("modeField");
	}
}
