package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ObjectRef extends ValueRef {

	public ObjectRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
