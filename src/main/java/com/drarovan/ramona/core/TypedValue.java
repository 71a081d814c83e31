package com.drarovan.ramona.core;

/** A model value of a node, with its type. */
public interface TypedValue {

	ValueType getType();

	ChangeContext getOwner();
}
