package com.drarovan.flt.prefs;

import java.util.UUID;

/** A preset of a bank: name, version, key, and whether other banks share it. */
public class Preset {

	private final UUID uuid;
	private final String name;
	private final String version;
	private final byte[] key;
	private final boolean shared;

	public Preset(final UUID uuid, final String name, final String version, final byte[] key, final boolean shared) {
		this.uuid = uuid;
		this.name = name;
		this.version = version;
		this.key = key;
		this.shared = shared;
	}

	public UUID getUuid() {
		return uuid;
	}

	public String getName() {
		return name;
	}

	public String getVersion() {
		return version;
	}

	public byte[] getKey() {
		return key;
	}

	public boolean isShared() {
		return shared;
	}
}
