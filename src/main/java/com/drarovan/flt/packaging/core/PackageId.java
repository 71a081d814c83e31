/*
 * Identifies a pack by value: ids with equal vendor, name and version are equal and hash alike, so
 * an id parsed from a manifest finds the installed pack in a hash map.
 */
package com.drarovan.flt.packaging.core;

/** Identifies a pack: its vendor, name and (major) version. */
public class PackageId {

	private final String vendor;
	private final String name;
	private final int version;

	public PackageId(final String vendor, final String name, final int version) {
		this.vendor = vendor;
		this.name = name;
		this.version = version;
	}

	@Override
	public boolean equals(final Object other) {
		if (!(other instanceof PackageId)) {
			return false;
		}
		final PackageId id = (PackageId) other;
		// A null vendor or name throws here and in hashCode.
		return id.vendor.equals(vendor) && id.name.equals(name) && id.version == version;
	}

	@Override
	public int hashCode() {
		return (vendor.hashCode() * 31 + name.hashCode()) * 31 + version;
	}

	@Override
	public String toString() {
		return vendor + "|" + name + "|" + version;
	}
}
