/*
 * Pairs a MasterDevice with its DeviceLocation. Both are final, set once by the constructor and
 * never checked for null.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.DeviceLocation;
import unnamed.DeviceNode;

/** A device where it stands in a document's device chains. */
public class MasterDeviceNode implements DeviceNode {

	private final MasterDevice device;
	private final DeviceLocation location;

	public MasterDeviceNode(final MasterDevice device, final DeviceLocation location) {
		this.device = device;
		this.location = location;
	}

	public MasterDevice getDevice() {
		return device;
	}

	public DeviceLocation getLocation() {
		return location;
	}
}
