/*
 * An immutable double width and height, stored as given without any check of sign or range.
 */
package com.drarovan.base.geom;

/** A width and a height. */
public class Size {
    private final double width;
    private final double height;

    public Size(final double width, final double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
