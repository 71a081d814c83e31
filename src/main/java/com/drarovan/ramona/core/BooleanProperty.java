package com.drarovan.ramona.core;

/** A boolean property of a model node. */
public class BooleanProperty {
    private boolean value;

    public boolean getValue() {
        return value;
    }

    public void setValue(final boolean value) {
        this.value = value;
    }
}
