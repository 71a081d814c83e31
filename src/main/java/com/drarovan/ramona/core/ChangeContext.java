package com.drarovan.ramona.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** A node of a document's model: its id, parent, owned children and properties. */
public class ChangeContext {

	private UUID id = UUID.randomUUID();
	private ChangeContext parent;
	private final List children = new ArrayList();
	private final Map properties = new LinkedHashMap();

	public UUID getId() {
		return id;
	}

	public void setId(final UUID id) {
		this.id = id;
	}

	public ChangeContext getParent() {
		return parent;
	}

	public List getChildren() {
		return Collections.unmodifiableList(children);
	}

	public void add(final ChangeContext child) {
		child.parent = this;
		children.add(child);
	}

	public Map getProperties() {
		return Collections.unmodifiableMap(properties);
	}

	public Object getProperty(final String name) {
		return properties.get(name);
	}

	public void setProperty(final String name, final Object value) {
		properties.put(name, value);
	}

	/** This node or the nearest ancestor that is of the type. */
	public Object getAdapter(final Class type) {
		return type.isInstance(this) ? this : parent != null ? parent.getAdapter(type) : null;
	}
}
