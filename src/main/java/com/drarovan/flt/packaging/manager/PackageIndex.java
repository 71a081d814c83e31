package com.drarovan.flt.packaging.manager;

import com.drarovan.flt.packaging.core.PackageEntry;
import java.io.File;
import java.util.UUID;
import unnamed.LibraryLocation;

/** Finds files and content in the installed packs of a package manager. */
public class PackageIndex {

	private final PackageManager manager;

	PackageIndex(final PackageManager manager) {
		this.manager = manager;
	}

	/** The pack file the file is, with its path in the pack; null when it is in no installed pack. */
	public PackageEntry findByFile(final File file) {
		final String path = file.getAbsoluteFile().toPath().normalize().toString();
		for (final Object each : manager.getPackages()) {
			final ManagedPackage managedPackage = (ManagedPackage) each;
			final String root = managedPackage.getDirectory().getAbsoluteFile().toPath().normalize().toString() + File.separator;
			if (path.startsWith(root)) {
				return new PackageEntry(managedPackage, path.substring(root.length()).replace(File.separatorChar, '/'));
			}
		}
		return null;
	}

	/** The file of the content with the id that an installed pack's manifest lists; null when none does. */
	public LibraryLocation findByUuid(final UUID id) {
		for (final Object each : manager.getPackages()) {
			final ManagedPackage managedPackage = (ManagedPackage) each;
			final String path = managedPackage.getInfo().getContentPath(id);
			if (path != null) {
				return LibraryLocation.forFile(new File(managedPackage.getDirectory(), path));
			}
		}
		return null;
	}
}
