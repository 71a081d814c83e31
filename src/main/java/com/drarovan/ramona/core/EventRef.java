package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class EventRef extends ValueRef {

	public EventRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
