package com.drarovan.ramona.core;

import java.util.HashMap;
import java.util.Map;

/** The type of a model value: its id and attributes such as "editor_type". */
public class ValueType {

	private final String id;
	private final Map attributes = new HashMap();

	public ValueType(final String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getAttribute(final String name) {
		return (String) attributes.get(name);
	}

	public void setAttribute(final String name, final String value) {
		attributes.put(name, value);
	}
}
