/*
 * Holds one boolean under a fixed name, always settable and never hidden, with a ValueType of the
 * same name as its definition.
 */
package com.drarovan.ramona.core;

/** A boolean property of a model node, known to its editors by its name. */
public class BooleanProperty implements SettableProperty {
    private final String name;
    private final ValueType definition;
    /**
     * Starts false; setValue stores it directly and records no change.
     */
    private boolean value;

    public BooleanProperty() {
        this("value");
    }

    public BooleanProperty(final String name) {
        this.name = name;
        // Built once here, so it keeps the name given at construction.
        this.definition = new ValueType(name);
    }

    public boolean getValue() {
        return value;
    }

    public void setValue(final boolean value) {
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSettable() {
        return true;
    }

    @Override
    public boolean isHidden() {
        return false;
    }

    @Override
    public ValueType getDefinition() {
        return definition;
    }
}
