package com.drarovan.ramona.core;

/** A reference to a property of a node (see ValueRef). */
public class ContainerRef extends ValueRef {

	public ContainerRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
