package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class MethodCall extends ValueRef {

	public MethodCall(final Object owner, final Object key) {
		super(owner, key);
	}
}
