package com.drarovan.flt.control_surface.values;

import com.drarovan.flt.control_surface.proxy.ControlSurfaceObject;
import com.drarovan.flt.control_surface.proxy.ControlSurfaceObjectProxy;

/**
 * A controller API parameter that can be remapped to another parameter of the program: its label,
 * its index in its group, and whether the controller touches it.
 */
public class RemappableParameterProxy extends ControlSurfaceObjectProxy {

	final int mTouchId;
	private final int indexInGroup;
	private boolean touched;

	public RemappableParameterProxy(final ControlSurfaceObject parent, final int indexInGroup, final int touchId) {
		super(parent);
		this.indexInGroup = indexInGroup;
		mTouchId = touchId;
	}

	@Override
	public Class getTargetType() {
		return RangedValueTarget.class;
	}

	public String getLabel() {
		return getTarget() == null ? "" : ((RangedValueTarget) getTarget()).getPopupNotificationName();
	}

	public int getIndexInGroup() {
		return indexInGroup;
	}

	public boolean isTouched() {
		return touched;
	}

	public void doTouch(final boolean touched) {
		this.touched = touched;
	}
}
