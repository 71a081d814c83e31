package com.drarovan.flt.packaging.core;

import java.io.File;

import unnamed.PackedProjectFormat;

/** Finds the packed project folder a file lies in. */
public final class PackageDirectories {

	private PackageDirectories() {
	}

	/** The folder holding the file when it is a packed project (*.bwpackage), else null. */
	public static File find(final File file) {
		final File folder = file.getAbsoluteFile().getParentFile();
		return folder != null && folder.getName().endsWith("." + PackedProjectFormat.getInstance().getFileExtension()) ? folder : null;
	}
}
