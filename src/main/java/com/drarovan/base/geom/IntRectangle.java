/*
 * A mutable integer rectangle that can be copied, tested for overlap, clipped to another rectangle
 * and grown to cover another.
 */
package com.drarovan.base.geom;

public class IntRectangle implements ReadableIntRectangle {
    private int x;
    private int y;
    private int width;
    private int height;

    public IntRectangle(final int x, final int y, final int width, final int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public IntRectangle copy() {
        return new IntRectangle(x, y, width, height);
    }

    /** Whether the two overlap in an area (touching edges do not count). */
    public boolean intersects(final int x, final int y, final int width, final int height) {
        return this.x < x + width && x < this.x + this.width && this.y < y + height && y < this.y + this.height;
    }

    public void clipTo(final int x, final int y, final int width, final int height) {
        // The far edges come from the old origin, so they are taken before x and y change.
        final int right = Math.min(this.x + this.width, x + width);
        final int bottom = Math.min(this.y + this.height, y + height);
        this.x = Math.max(this.x, x);
        this.y = Math.max(this.y, y);
        // Clamped at zero so that disjoint rectangles clip to an empty one: clipping (0,0,10,10)
        // to (20,0,5,5) gives x 20 and width 0.
        this.width = Math.max(0, right - this.x);
        this.height = Math.max(0, bottom - this.y);
    }

    /** Grows this rectangle to the bounds of both. */
    void unite(final IntRectangle other) {
        // Package-private; Regions.add uses it. Far edges are taken first because x and y are
        // replaced next; uniting (0,0,2,2) with (5,5,1,1) gives (0,0,6,6).
        final int right = Math.max(x + width, other.x + other.width);
        final int bottom = Math.max(y + height, other.y + other.height);
        x = Math.min(x, other.x);
        y = Math.min(y, other.y);
        width = right - x;
        height = bottom - y;
    }
}
