package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ChildListTarget extends ValueRef {

	public ChildListTarget(final Object owner, final Object key) {
		super(owner, key);
	}
}
