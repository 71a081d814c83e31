package com.drarovan.flt.prefs;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** A template: a packed project in the Templates folder, named after its folder. */
public class Template {

	private final File folder;

	public Template(final File folder) {
		this.folder = folder;
	}

	public UUID getId() {
		return UUID.nameUUIDFromBytes(folder.getAbsolutePath().getBytes(StandardCharsets.UTF_8));
	}

	public String getName() {
		final String name = folder.getName();
		return name.substring(0, name.lastIndexOf('.'));
	}

	public File getFolder() {
		return folder;
	}
}
