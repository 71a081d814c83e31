package com.drarovan.flt.document.core.master.device;

import com.drarovan.flt.device.DeviceDefinition;
import java.util.LinkedHashMap;
import java.util.Map;

/** A device in a document: its definition and parameter values. */
public class MasterDevice {

	private final DeviceDefinition definition;
	private final Map parameters = new LinkedHashMap();

	public MasterDevice(final DeviceDefinition definition) {
		this.definition = definition;
	}

	public DeviceDefinition getDefinition() {
		return definition;
	}

	/** The device's parameter values by name (numbers, strings or booleans). */
	public Map getParameters() {
		return parameters;
	}
}
