package com.drarovan.flt.library.metadata.master;

/** One piece of library metadata: a name and its value. */
public class MetadataEntry {

	private final String name;
	private final String value;

	public MetadataEntry(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
