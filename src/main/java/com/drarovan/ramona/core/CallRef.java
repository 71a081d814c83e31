package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class CallRef extends ValueRef {

	public CallRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
