/*
 * Lists the pack files lying directly in one folder, in sorted order, as the default catalog
 * judges them.
 */
package com.drarovan.flt.packaging.manager;

import com.drarovan.flt.packaging.core.PackageCatalog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pack files in a local folder. */
public class LocalPackageSource implements PackageSource {

	private final File directory;

	public LocalPackageSource(final File directory) {
		this.directory = directory;
	}

	@Override
	public List listPackages() throws IOException {
		final File[] files = directory.listFiles();
		// listFiles gives null for a missing or unreadable folder; an empty folder gives an empty
		// list instead.
		if (files == null) {
			throw new IOException("Cannot list the packs in " + directory);
		}
		// Sorting by pathname keeps the order stable from call to call.
		Arrays.sort(files);
		final List packs = new ArrayList();
		for (final File file : files) {
			if (PackageCatalog.getDefault().isPackFile(file)) {
				packs.add(file);
			}
		}
		return packs;
	}
}
