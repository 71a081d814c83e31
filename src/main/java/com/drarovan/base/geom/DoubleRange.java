package com.drarovan.base.geom;

/** A range of numbers, from its minimum to its maximum. */
public class DoubleRange {
    public final double min;
    public final double max;

    public DoubleRange(final double min, final double max) {
        this.min = min;
        this.max = max;
    }
}
