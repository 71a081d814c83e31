package com.drarovan.base.geom;

public class DoubleRectangle {
    public final double x;
    public final double y;
    public final double width;
    public final double height;

    public DoubleRectangle(final double x, final double y, final double width, final double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public DoubleRectangle(final DoubleRectangle other) {
        this(other.x, other.y, other.width, other.height);
    }
}
