package com.drarovan.flt.library.metadata.master;

import java.io.File;

/** A module file of the library: its title and details. */
public class ModuleMetadata extends FileMetadata {

	private final String title;
	private final String details;

	public ModuleMetadata(final File file, final String title, final String details) {
		super(file);
		this.title = title;
		this.details = details;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}
}
