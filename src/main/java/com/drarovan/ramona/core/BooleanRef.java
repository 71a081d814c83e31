package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class BooleanRef extends ValueRef {

	public BooleanRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
