package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class IntRef extends ValueRef {

	public IntRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
