/*
 * Gives the route model's metamodel keys, with one accessor per property or action. Each accessor
 * returns whatever the inherited key lookup yields for a string spelled exactly like the
 * accessor's own name. The class is typed as four factory interfaces, but the only members it
 * declares are these key accessors.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.BaseMetamodel;

/** The metamodel keys of the device model (see BaseMetamodel). */
public class RouteFactory extends BaseMetamodel implements unnamed.FactoryBase, com.drarovan.flt.document.core.master.device.NodeFactory, unnamed.ObjectFactory, unnamed.ElementFactory {

	/**
	 * The text passed to key is the method's own name. A rename must change both the method name
	 * and the string, or the accessor and its key text stop matching.
	 */
	public unnamed.PropertyKey observerListProperty() {
		return key("observerListProperty");
	}

	/**
	 * No key is cached here: each call runs the lookup again, so callers get whatever key returns
	 * at the time of that call.
	 */
	public unnamed.PropertyKey primarySectionProperty() {
		return key("primarySectionProperty");
	}

	public unnamed.PropertyKey secondarySectionProperty() {
		return key("secondarySectionProperty");
	}

	public unnamed.PropertyKey mainRouteProperty() {
		return key("mainRouteProperty");
	}

	public unnamed.PropertyKey outputProperty() {
		return key("outputProperty");
	}

	public unnamed.PropertyKey inputProperty() {
		return key("inputProperty");
	}

	public unnamed.PropertyKey meterProperty() {
		return key("meterProperty");
	}

	/**
	 * This accessor follows the same rule as every other accessor in the class. A new key needs
	 * only one more accessor whose string repeats its name.
	 */
	public unnamed.PropertyKey activeProperty() {
		return key("activeProperty");
	}

	public unnamed.PropertyKey routingModeProperty() {
		return key("routingModeProperty");
	}

	public unnamed.PropertyKey soloedProperty() {
		return key("soloedProperty");
	}

	public unnamed.PropertyKey armedProperty() {
		return key("armedProperty");
	}

	public unnamed.PropertyKey recordingProperty() {
		return key("recordingProperty");
	}

	public unnamed.PropertyKey mutedProperty() {
		return key("mutedProperty");
	}

	public unnamed.PropertyKey lockedProperty() {
		return key("lockedProperty");
	}

	public unnamed.PropertyKey frozenProperty() {
		return key("frozenProperty");
	}

	/**
	 * The key depends only on the passed string, so the order of the accessors in this class has
	 * no effect on the keys.
	 */
	public unnamed.PropertyKey indexProperty() {
		return key("indexProperty");
	}

	public unnamed.PropertyKey monitoringProperty() {
		return key("monitoringProperty");
	}

	public unnamed.PropertyKey expandedProperty() {
		return key("expandedProperty");
	}

	public unnamed.PropertyKey pinnedProperty() {
		return key("pinnedProperty");
	}

	public unnamed.PropertyKey childrenProperty() {
		return key("childrenProperty");
	}

	public unnamed.PropertyKey playingProperty() {
		return key("playingProperty");
	}

	public unnamed.PropertyKey selectedProperty() {
		return key("selectedProperty");
	}

	public unnamed.PropertyKey bypassedProperty() {
		return key("bypassedProperty");
	}

	public unnamed.PropertyKey sidechainProperty() {
		return key("sidechainProperty");
	}

	/**
	 * From here on the accessors end in Action rather than Property. They still return the same
	 * PropertyKey type through the same lookup.
	 */
	public unnamed.PropertyKey nameAction() {
		return key("nameAction");
	}

	public unnamed.PropertyKey nameAltAction() {
		return key("nameAltAction");
	}

	public unnamed.PropertyKey childrenAction() {
		return key("childrenAction");
	}

	public unnamed.PropertyKey playingStateAction() {
		return key("playingStateAction");
	}

	public unnamed.PropertyKey playingFlagResetAction() {
		return key("playingFlagResetAction");
	}

	public unnamed.PropertyKey selectedFlagResetAction() {
		return key("selectedFlagResetAction");
	}

	public unnamed.PropertyKey selectedStateResetAction() {
		return key("selectedStateResetAction");
	}

	public unnamed.PropertyKey nameChangeAction() {
		return key("nameChangeAction");
	}

	public unnamed.PropertyKey previewAction() {
		return key("previewAction");
	}

	public unnamed.PropertyKey eventAction() {
		return key("eventAction");
	}

	public unnamed.PropertyKey rangeAction() {
		return key("rangeAction");
	}

	public unnamed.PropertyKey batchAction() {
		return key("batchAction");
	}

	public unnamed.PropertyKey selectionAction() {
		return key("selectionAction");
	}

	public unnamed.PropertyKey valueAction() {
		return key("valueAction");
	}

	public unnamed.PropertyKey stateAction() {
		return key("stateAction");
	}

	public unnamed.PropertyKey listAction() {
		return key("listAction");
	}

	public unnamed.PropertyKey targetAction() {
		return key("targetAction");
	}

	public unnamed.PropertyKey syncAction() {
		return key("syncAction");
	}

	/**
	 * These two Property accessors sit among the Action accessors, which is harmless because the
	 * order of methods does not affect the keys.
	 */
	public unnamed.PropertyKey namedEventProperty() {
		return key("namedEventProperty");
	}

	public unnamed.PropertyKey valueEventProperty() {
		return key("valueEventProperty");
	}

	/**
	 * These last two accessors keep the same pattern, with the string matching the method name.
	 */
	public unnamed.PropertyKey resetFlagAction() {
		return key("resetFlagAction");
	}

	public unnamed.PropertyKey resetFlagStateAction() {
		return key("resetFlagStateAction");
	}
}
