/*
 * Names an orientation; VERTICAL is its only constant.
 */
package com.drarovan.base.geom;

public enum Orientation {
    VERTICAL
}
