package com.drarovan.x11_windowing_system;

import unnamed.Debug;
import unnamed.Log;

/** The windowing system on X11. */
public class X11WindowingSystem {
    /** The program's log. */
    static final Log log = Debug.LOG;
}
