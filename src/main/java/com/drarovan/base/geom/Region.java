package com.drarovan.base.geom;

/** An area of a view, such as the band a rubber-band selection draws. */
public class Region extends DoubleRectangle {
    public Region(final double x, final double y, final double width, final double height) {
        super(x, y, width, height);
    }

    /** Whether a rectangle lies wholly inside the area. */
    public boolean containsRectangle(final DoubleRectangle other) {
        return other.x >= x && other.y >= y && other.x + other.width <= x + width && other.y + other.height <= y + height;
    }
}
