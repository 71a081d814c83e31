package com.drarovan.base.geom;

/** A rectangle a view paints: its place and size. */
public class Rect extends Bounds {
    public Rect(final double x, final double y, final double width, final double height) {
        super(x, y, width, height);
    }
}
