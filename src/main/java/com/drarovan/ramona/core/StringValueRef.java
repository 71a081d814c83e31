package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class StringValueRef extends ValueRef {

	public StringValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
