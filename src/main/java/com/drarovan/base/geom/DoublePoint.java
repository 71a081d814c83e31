/*
 * A mutable point of two double coordinates; its setters change it in place, so every holder of
 * one instance sees each change.
 */
package com.drarovan.base.geom;

public class DoublePoint {
    private double x;
    private double y;

    public DoublePoint(final double x, final double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(final double x) {
        this.x = x;
    }

    public void setY(final double y) {
        this.y = y;
    }
}
