package com.drarovan.x11_windowing_system;

/** The windowing system on X11. */
public class X11WindowingSystem {
    static final Log log = new Log("x11");
}
