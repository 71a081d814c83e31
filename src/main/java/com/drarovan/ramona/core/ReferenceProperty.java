package com.drarovan.ramona.core;

/** A property that refers to another node. */
public interface ReferenceProperty extends Property {
}
