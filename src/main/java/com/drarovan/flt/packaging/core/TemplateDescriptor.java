package com.drarovan.flt.packaging.core;

/** What a saved template is called. */
public class TemplateDescriptor {

	private final String name;

	public TemplateDescriptor(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
