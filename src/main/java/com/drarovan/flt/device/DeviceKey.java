package com.drarovan.flt.device;

import java.util.UUID;

/** Identifies a device: its id and the index of the variant. */
public class DeviceKey {

	private final UUID id;
	private final int index;

	public DeviceKey(final UUID id, final int index) {
		this.id = id;
		this.index = index;
	}

	@Override
	public String toString() {
		return id + "#" + index;
	}
}
