/*
 * Read access to an integer rectangle, plus a copy that callers may change.
 */
package com.drarovan.base.geom;

public interface ReadableIntRectangle {
    int getX();
    int getY();
    int getWidth();
    int getHeight();

    IntRectangle copy();
}
