package com.drarovan.ramona.core;

/** A reference to a property of a node group (see ValueRef). */
public class NodeRef extends ValueRef {

	public NodeRef(final Object owner, final Object key) {
		super(owner, key);
	}
}
