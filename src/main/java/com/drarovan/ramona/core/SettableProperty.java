package com.drarovan.ramona.core;

/** A property that its editors may set. */
public interface SettableProperty extends Property {
}
