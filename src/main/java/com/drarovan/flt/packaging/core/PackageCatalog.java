package com.drarovan.flt.packaging.core;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** The kinds of pack file the program knows, by file name extension. */
public class PackageCatalog {

	private static final PackageCatalog DEFAULT = new PackageCatalog();

	private final Set extensions = new LinkedHashSet();

	public static PackageCatalog getDefault() {
		return DEFAULT;
	}

	/** Adds a pack file extension, e.g. ".drpack". */
	public synchronized void addExtension(final String extension) {
		extensions.add(extension.toLowerCase());
	}

	public synchronized boolean isPackFile(final File file) {
		final String name = file.getName().toLowerCase();
		final int dot = name.lastIndexOf('.');
		return file.isFile() && dot > 0 && extensions.contains(name.substring(dot));
	}
}
