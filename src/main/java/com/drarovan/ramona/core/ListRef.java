package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ListRef extends ValueRef {

	public ListRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
