package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class BoolValueRef extends ValueRef {

	public BoolValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
