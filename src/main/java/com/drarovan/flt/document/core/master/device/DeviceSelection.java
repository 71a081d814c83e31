package com.drarovan.flt.document.core.master.device;

import java.util.ArrayList;
import java.util.List;

/** The devices selected in a chain, in their order. */
public class DeviceSelection {

	private final List devices;

	public DeviceSelection(final List devices) {
		this.devices = new ArrayList(devices);
	}

	public List getDevices() {
		return devices;
	}
}
