// Stands in for the online pack repository (Acme Online): it offers no packs, downloads nothing
// and uses no network.
package com.drarovan.flt.packaging.manager;

import java.util.ArrayList;
import java.util.List;

public class RemotePackageSource implements PackageSource {

	private final String url;

	public RemotePackageSource(final String url) {
		this.url = url;
	}

	/** The stand-in repository offers no packs. */
	@Override
	public List listPackages() {
		return new ArrayList();
	}
}
