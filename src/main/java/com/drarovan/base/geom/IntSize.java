/*
 * An immutable integer width and height, stored as given without any check of sign.
 */
package com.drarovan.base.geom;

public class IntSize {
    private final int width;
    private final int height;

    public IntSize(final int width, final int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
