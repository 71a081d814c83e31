package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class EnumRef extends ValueRef {

	public EnumRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
