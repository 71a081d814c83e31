package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class EnumValueRef extends ValueRef {

	public EnumValueRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
