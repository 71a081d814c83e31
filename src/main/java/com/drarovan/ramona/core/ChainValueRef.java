package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ChainValueRef extends ValueRef {

	public ChainValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
