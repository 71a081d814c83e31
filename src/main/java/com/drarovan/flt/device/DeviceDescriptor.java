package com.drarovan.flt.device;

import java.util.UUID;

/** Describes a device (instrument, effect, ...) of the library by its id. */
public class DeviceDescriptor {

	private final UUID id;

	public DeviceDescriptor(final UUID id) {
		this.id = id;
	}

	public UUID getId() {
		return id;
	}
}
