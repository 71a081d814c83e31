package com.drarovan.flt.prefs;

import java.util.UUID;

/** The preset a bank starts with. */
public class DefaultPreset extends Preset {

	public DefaultPreset(final UUID uuid, final String name, final String version, final byte[] key) {
		super(uuid, name, version, key, false);
	}
}
