package com.drarovan.ramona.core;

/** An enumeration of values, known by the type it comes from. */
public class EnumType {
    private final ValueType source;

    public EnumType(final ValueType source) {
        this.source = source;
    }

    public ValueType getSource() {
        return source;
    }
}
