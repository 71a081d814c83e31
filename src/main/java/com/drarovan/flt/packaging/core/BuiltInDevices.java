package com.drarovan.flt.packaging.core;

import java.io.File;
import java.util.UUID;
import unnamed.ResourceLocation;

/** The devices built into the program; each has a device file among the program's resources, named by its id. */
public final class BuiltInDevices {

	public static final UUID CONTAINER_DEVICE_ID = UUID.fromString("6f0c2d7e-7b1a-4c33-9a4e-0c1d2e3f4a01");
	public static final UUID INSTRUMENT_DEVICE_ID = UUID.fromString("6f0c2d7e-7b1a-4c33-9a4e-0c1d2e3f4a02");
	public static final UUID EFFECT_DEVICE_ID = UUID.fromString("6f0c2d7e-7b1a-4c33-9a4e-0c1d2e3f4a03");
	public static final UUID NOTE_DEVICE_ID = UUID.fromString("6f0c2d7e-7b1a-4c33-9a4e-0c1d2e3f4a04");

	private BuiltInDevices() {
	}

	/** The device's file: in the location when one is given, else in the resources' "devices" folder. */
	public static File locate(final UUID id, final ResourceLocation location) {
		final File directory = location != null ? new File(location.getUri()) : new File(System.getProperty("resourceDirectory", "resources"), "devices");
		return new File(directory, id + ".device");
	}
}
