package com.drarovan.base.geom;

/** Where the pointer pressed in a view, and whether with the primary button. */
public class HitPoint extends DoublePoint {
    private final boolean primary;

    public HitPoint(final double x, final double y, final boolean primary) {
        super(x, y);
        this.primary = primary;
    }

    public boolean isPrimary() {
        return primary;
    }
}
