package com.drarovan.flt.control_surface.values;

import com.drarovan.flt.control_surface.proxy.ControlSurfaceObject;

/** A controller API value that follows a ranged value of the program. */
public class RangedValueProxy extends AbstractRangedValueProxy {

	public RangedValueProxy(final ControlSurfaceObject surfaceObject) {
		super(surfaceObject);
	}

	@Override
	public Class getTargetType() {
		return RangedValueTarget.class;
	}

	/** The key the value is mapped by: its target's name. */
	public String getKey() {
		return ((RangedValueTarget) getTarget()).getPopupNotificationName();
	}
}
