package com.drarovan.ramona.core;

/** A property that holds one of an enumeration's values. */
public interface EnumProperty extends Property {
    EnumType getEnumType();
}
