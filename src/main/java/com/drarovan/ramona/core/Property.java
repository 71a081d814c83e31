package com.drarovan.ramona.core;

/** A property of a model node as its editors see it: its name, its type and whether it is shown and set. */
public interface Property {
    String getName();

    boolean isSettable();

    boolean isHidden();

    ValueType getDefinition();
}
