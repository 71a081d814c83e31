package com.drarovan.flt.control_surface.proxy;

import unnamed.ControlSurface;

/** An object of a controller's API: it belongs to one control surface. */
public interface ControlSurfaceObject {

	ControlSurface getControlSurface();
}
