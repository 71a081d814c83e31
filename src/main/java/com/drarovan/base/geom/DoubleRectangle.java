/*
 * A mutable rectangle of doubles kept as origin plus size, with public fields any caller may
 * change; it tests points and other rectangles against itself and can shrink in place.
 */
package com.drarovan.base.geom;

public class DoubleRectangle {
    public double x;
    public double y;
    public double width;
    public double height;

    public DoubleRectangle(final double x, final double y, final double width, final double height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /**
     * Copies the four fields, so later changes to either rectangle leave the other as it is.
     */
    public DoubleRectangle(final DoubleRectangle other) {
        this(other.x, other.y, other.width, other.height);
    }

    /** The area the rectangle covers: a copy of it. */
    public DoubleRectangle getArea() {
        return new DoubleRectangle(this);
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

    public double getMinX() {
        return x;
    }

    public double getMinY() {
        return y;
    }

    public double getMaxX() {
        return x + width;
    }

    public double getMaxY() {
        return y + height;
    }

    public boolean containsPoint(final double px, final double py) {
        // Half-open: the left and top edges count as inside, the right and bottom do not; for x 0
        // and width 10, px 0 is inside and px 10 is not.
        return px >= x && py >= y && px < x + width && py < y + height;
    }

    public boolean contains(final DoublePoint point) {
        return containsPoint(point.getX(), point.getY());
    }

    public boolean intersects(final DoubleRectangle other) {
        // Strict comparisons, so two rectangles that only share an edge do not intersect.
        return other.x < x + width && other.x + other.width > x && other.y < y + height && other.y + other.height > y;
    }

    /** Moves every edge inwards by an amount. */
    public void inset(final double amount) {
        x += amount;
        y += amount;
        // Each size loses the amount twice, once per side; inset 2 on width 10 leaves 6, and an
        // amount over half the width leaves it negative.
        width -= 2 * amount;
        height -= 2 * amount;
    }
}
