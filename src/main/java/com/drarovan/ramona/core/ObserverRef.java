package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ObserverRef extends ValueRef {

	public ObserverRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
