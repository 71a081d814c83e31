package com.drarovan.ramona.core;

/** A call of a node, as an edit session records it: the node and the call's key. */
public class MethodRef extends ValueRef {

	public MethodRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
