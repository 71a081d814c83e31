/*
 * Ties a pack's manifest to the folder it was installed in and to its manager, through which the
 * included packs are looked up by id.
 */
package com.drarovan.flt.packaging.manager;

import com.drarovan.flt.packaging.core.PackageInfo;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** An installed pack, in its folder of the installed-packages folder. */
public class ManagedPackage {

	private final PackageManager manager;
	private final PackageInfo info;
	private final File directory;

	ManagedPackage(final PackageManager manager, final PackageInfo info, final File directory) {
		this.manager = manager;
		this.info = info;
		this.directory = directory;
	}

	public PackageInfo getInfo() {
		return info;
	}

	public PackageManager getManager() {
		return manager;
	}

	/** The installed packs that this pack's manifest names as included. */
	public List getIncludedPackages() {
		final List included = new ArrayList();
		// Included packs that are not installed are skipped, so the list can be shorter than the
		// manifest's; each lookup takes the manager's lock.
		for (final Object id : info.getIncludedPackages()) {
			final ManagedPackage managedPackage = manager.findPackage((com.drarovan.flt.packaging.core.PackageId) id);
			if (managedPackage != null) {
				included.add(managedPackage);
			}
		}
		return included;
	}

	/**
	 * The index resolves file paths against this folder.
	 */
	File getDirectory() {
		return directory;
	}
}
