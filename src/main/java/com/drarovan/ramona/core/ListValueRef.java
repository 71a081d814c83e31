package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ListValueRef extends ValueRef {

	public ListValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
