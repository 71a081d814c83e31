/*
 * Holds an immutable rectangle as an origin and a size, and works out its far edges by adding the
 * size to the origin.
 */
package com.drarovan.base.geom;

/** A rectangle of a view's space that painters draw within: its left, top, right and bottom edges. */
public class Bounds {
    private final double x;
    private final double y;
    private final double width;
    private final double height;

    public Bounds(final double x, final double y, final double width, final double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /**
     * For x 10 and width 5 the right edge is 15; a negative width puts it left of x.
     */
    public double getMaxX() {
        return x + width;
    }

    public double getMaxY() {
        return y + height;
    }

    public double getLeft() {
        return x;
    }

    /**
     * Same value as getMaxX, as getLeft is the same as getX.
     */
    public double getRight() {
        return getMaxX();
    }
}
