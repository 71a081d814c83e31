/*
 * Extends this package's DocumentNode with getters for the enabled reference, element context,
 * parent element, owner, change context and scope. Every getter here returns null, and
 * recordFlagChange does nothing with its key, parameter or value.
 */
package com.drarovan.flt.document.core.master.device;


import unnamed.PropertyKey;

public class DeviceNode extends DocumentNode {


	public com.drarovan.ramona.core.BoolValueRef createEnabledReference() {
		return null;
	}

	public ElementContext getElementContext() {
		return null;
	}

	public DeviceNode getParentElement() {
		return null;
	}

	public unnamed.ContextNode getContextNode() {
		return null;
	}

	public com.drarovan.ramona.core.DocumentNode getOwnerNode() {
		return null;
	}

	public com.drarovan.ramona.core.ChangeContext getChangeContext() {
		return null;
	}

	public unnamed.ContextScope getContextScope() {
		return null;
	}

	/**
	 * A public clone that returns null and never calls Object.clone, so it makes no copy and
	 * cannot throw CloneNotSupportedException.
	 */
	public Object clone() {
		return null;
	}

	public void recordFlagChange(final PropertyKey property, final AbstractDeviceParameter parameter, final boolean value) {
	}
}
