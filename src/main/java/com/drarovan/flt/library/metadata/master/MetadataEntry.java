package com.drarovan.flt.library.metadata.master;

/** One piece of library metadata: a name and its value. */
public class MetadataEntry extends PluginMetadata {

	private final String value;

	public MetadataEntry(final String name, final String value) {
		super(null, name, null, null, 0, 0);
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
