/*
 * Supplies the device model's feature keys. Each getter passes a string equal to its own method
 * name to the inherited key method, so the string and the method name must change together. The
 * keys fall into two groups. The first holds structural features such as children, chains, slots,
 * modulators and flags. The second holds event features. The class keeps no state of its own, and
 * copy hands back its argument unchanged.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.BaseMetamodel;

/** The metamodel keys of the device model (see BaseMetamodel). */
public class DeviceMetamodel extends BaseMetamodel {

	/**
	 * Structural keys run from here through selectedIndexFeature. Each call goes to key afresh,
	 * because no field here holds a result.
	 */
	public unnamed.PropertyKey childrenFeature() {
		return key("childrenFeature");
	}

	public unnamed.PropertyKey observerFeature() {
		return key("observerFeature");
	}

	public unnamed.PropertyKey mainChainFeature() {
		return key("mainChainFeature");
	}

	public unnamed.PropertyKey tailFeature() {
		return key("tailFeature");
	}

	public unnamed.PropertyKey modulationHostFeature() {
		return key("modulationHostFeature");
	}

	public unnamed.PropertyKey gatewayFeature() {
		return key("gatewayFeature");
	}

	public unnamed.PropertyKey nameFeature() {
		return key("nameFeature");
	}

	public unnamed.PropertyKey slotsFeature() {
		return key("slotsFeature");
	}

	public unnamed.PropertyKey extraSlotsFeature() {
		return key("extraSlotsFeature");
	}

	public unnamed.PropertyKey outputFeature() {
		return key("outputFeature");
	}

	public unnamed.PropertyKey modulatorsFeature() {
		return key("modulatorsFeature");
	}

	public unnamed.PropertyKey enabledFeature() {
		return key("enabledFeature");
	}

	public unnamed.PropertyKey inputSourceFeature() {
		return key("inputSourceFeature");
	}

	public unnamed.PropertyKey bypassFeature() {
		return key("bypassFeature");
	}

	public unnamed.PropertyKey selectedIndexFeature() {
		return key("selectedIndexFeature");
	}

	/**
	 * Event keys begin here. Their names join what the event carries (a named boolean, list or
	 * int, an item, slot or list position) with an optional flags part, as in
	 * listIntFlagsEventFeature.
	 */
	public unnamed.PropertyKey namedBooleanEventFeature() {
		return key("namedBooleanEventFeature");
	}

	public unnamed.PropertyKey namedListEventFeature() {
		return key("namedListEventFeature");
	}

	public unnamed.PropertyKey namedIntEventFeature() {
		return key("namedIntEventFeature");
	}

	public unnamed.PropertyKey itemAtEventFeature() {
		return key("itemAtEventFeature");
	}

	public unnamed.PropertyKey slotAtEventFeature() {
		return key("slotAtEventFeature");
	}

	public unnamed.PropertyKey listAtEventFeature() {
		return key("listAtEventFeature");
	}

	public unnamed.PropertyKey listIntEventFeature() {
		return key("listIntEventFeature");
	}

	public unnamed.PropertyKey itemFlagsEventFeature() {
		return key("itemFlagsEventFeature");
	}

	public unnamed.PropertyKey slotFlagsEventFeature() {
		return key("slotFlagsEventFeature");
	}

	public unnamed.PropertyKey listFlagsEventFeature() {
		return key("listFlagsEventFeature");
	}

	public unnamed.PropertyKey listIntFlagsEventFeature() {
		return key("listIntFlagsEventFeature");
	}

	public unnamed.PropertyKey listSlotEventFeature() {
		return key("listSlotEventFeature");
	}

	/**
	 * The last event keys are mostly whole-object events such as flush, purge, reset, close,
	 * activate, deactivate and save, with the value and void events among them.
	 */
	public unnamed.PropertyKey flushEventFeature() {
		return key("flushEventFeature");
	}

	public unnamed.PropertyKey purgeEventFeature() {
		return key("purgeEventFeature");
	}

	public unnamed.PropertyKey resetEventFeature() {
		return key("resetEventFeature");
	}

	public unnamed.PropertyKey closeEventFeature() {
		return key("closeEventFeature");
	}

	public unnamed.PropertyKey activateEventFeature() {
		return key("activateEventFeature");
	}

	public unnamed.PropertyKey valueEventFeature() {
		return key("valueEventFeature");
	}

	public unnamed.PropertyKey voidEventFeature() {
		return key("voidEventFeature");
	}

	public unnamed.PropertyKey deactivateEventFeature() {
		return key("deactivateEventFeature");
	}

	public unnamed.PropertyKey saveEventFeature() {
		return key("saveEventFeature");
	}

	/** The chain as its devices see it: a chain is its own view. */
	public Object copy(final com.drarovan.ramona.core.Copyable chain) {
		// The Copyable comes back as is, typed as Object, so no new object is made and a null
		// chain gives null.
		return chain;
	}
}
