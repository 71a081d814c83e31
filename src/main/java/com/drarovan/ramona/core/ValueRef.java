package com.drarovan.ramona.core;

import java.util.Objects;

/**
 * Names one property (value, list, event or call) of one node: its owner and its metamodel key.
 * Two references are equal when they name the same property of the same node.
 */
public class ValueRef {

	private final Object owner;
	private final Object key;

	public ValueRef(final Object owner, final Object key) {
		this.owner = owner;
		this.key = key;
	}

	public Object getOwner() {
		return owner;
	}

	public Object getKey() {
		return key;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof ValueRef && ((ValueRef) other).owner == owner
			&& Objects.equals(((ValueRef) other).key, key);
	}

	@Override
	public int hashCode() {
		return System.identityHashCode(owner) * 31 + Objects.hashCode(key);
	}
}
