package com.drarovan.ramona.core;

/** A model value that refers to an object. */
public interface ObjectValue {

	ValueType getType();
}
