package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ColorValueRef extends ValueRef {

	public ColorValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
