package com.drarovan.flt.device;

import java.util.UUID;
import unnamed.DeviceType;

/** A device of the program: its id, name and kind. */
public class DeviceDefinition extends DeviceDescriptor {

	private final String name;
	private final DeviceType type;

	public DeviceDefinition(final UUID id, final String name, final DeviceType type) {
		super(id);
		this.name = name;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public DeviceType getType() {
		return type;
	}
}
