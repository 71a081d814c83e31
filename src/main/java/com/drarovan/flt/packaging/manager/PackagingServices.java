package com.drarovan.flt.packaging.manager;

import unnamed.PackageManagerHost;

/** The application the packaging services work for. */
public class PackagingServices {

	private static PackageManagerHost host;

	public static void install(final PackageManagerHost packageManagerHost) {
		host = packageManagerHost;
	}
}
