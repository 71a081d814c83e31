package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class StringRef extends ValueRef {

	public StringRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
