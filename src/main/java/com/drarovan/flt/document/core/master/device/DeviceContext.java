/*
 * Supplies the device model's property keys and a view for a device. Each getter passes a string
 * equal to its own method name to the inherited key method. viewOf hands a device straight back.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.BaseMetamodel;

/** The metamodel keys of the device model (see BaseMetamodel). */
public class DeviceContext extends BaseMetamodel implements unnamed.DeviceParent {

	/**
	 * Each getter asks key again on every call, because this class keeps no field to cache the
	 * result. Keep the string and the method name equal: renaming one without the other makes them
	 * disagree.
	 */
	public unnamed.PropertyKey valueField() {
		return key("valueField");
	}

	public unnamed.PropertyKey playAction() {
		return key("playAction");
	}

	public unnamed.PropertyKey namedValueAction() {
		return key("namedValueAction");
	}

	public unnamed.PropertyKey removeItemAction() {
		return key("removeItemAction");
	}

	public unnamed.PropertyKey insertItemsAction() {
		return key("insertItemsAction");
	}

	public unnamed.PropertyKey moveItemAction() {
		return key("moveItemAction");
	}

	public unnamed.PropertyKey replaceItemAction() {
		return key("replaceItemAction");
	}

	public unnamed.PropertyKey clearItemsAction() {
		return key("clearItemsAction");
	}

	public unnamed.PropertyKey toggleAction() {
		return key("toggleAction");
	}

	public unnamed.PropertyKey selectAction() {
		return key("selectAction");
	}

	public unnamed.PropertyKey deselectAction() {
		return key("deselectAction");
	}

	/**
	 * From here the keys name properties rather than actions: container, chain, name, enabled and
	 * bounds.
	 */
	public unnamed.PropertyKey containerProperty() {
		return key("containerProperty");
	}

	public unnamed.PropertyKey chainProperty() {
		return key("chainProperty");
	}

	public unnamed.PropertyKey nameProperty() {
		return key("nameProperty");
	}

	public unnamed.PropertyKey enabledProperty() {
		return key("enabledProperty");
	}

	public unnamed.PropertyKey boundsProperty() {
		return key("boundsProperty");
	}

	/** A device is its own view. */
	public Object viewOf(final com.drarovan.ramona.core.CoreObject device) {
		// The argument comes back unchanged, typed as Object, so a null device gives null.
		return device;
	}
}
