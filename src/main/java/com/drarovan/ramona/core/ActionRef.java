package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ActionRef extends ValueRef {

	public ActionRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
