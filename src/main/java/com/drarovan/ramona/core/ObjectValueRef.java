package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ObjectValueRef extends ValueRef {

	public ObjectValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
