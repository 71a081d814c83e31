package com.drarovan.windowing_system;

/** How urgently a window's input is handled: by level, then by value. */
public class InputPriority {
    public final PriorityLevel level;
    public final int value;

    public InputPriority(final PriorityLevel level, final int value) {
        this.level = level;
        this.value = value;
    }
}
