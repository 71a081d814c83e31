package com.drarovan.flt.packaging.core;

import com.drarovan.flt.packaging.manager.ManagedPackage;

/** A file of an installed pack: the pack and the file's path in it ('/'-separated). */
public class PackageEntry {

	private final ManagedPackage managedPackage;
	private final String path;

	public PackageEntry(final ManagedPackage managedPackage, final String path) {
		this.managedPackage = managedPackage;
		this.path = path;
	}

	public ManagedPackage getPackage() {
		return managedPackage;
	}

	public String getPath() {
		return path;
	}
}
