package com.drarovan.flt.packaging.manager;

/** A named source of packs that a package manager uses while it is enabled. */
public class PackageRepository {

	private final String name;
	private final PackageSource source;
	private boolean enabled;

	private PackageRepository(final String name, final PackageSource source) {
		this.name = name;
		this.source = source;
	}

	public static PackageRepository create(final String name, final PackageSource source) {
		return new PackageRepository(name, source);
	}

	void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}
}
