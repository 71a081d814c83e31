package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class IntValueRef extends ValueRef {

	public IntValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
