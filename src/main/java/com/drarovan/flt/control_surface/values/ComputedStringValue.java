package com.drarovan.flt.control_surface.values;

import com.drarovan.extension.controller.api.StringValue;

/** A text value computed from another value, such as a ranged value as it is displayed. */
public class ComputedStringValue implements StringValue {

	private final ValueProxy owner;
	private ControlSurfaceString value;

	public ComputedStringValue(final ValueProxy owner) {
		this.owner = owner;
	}

	public boolean isInterested() {
		return owner.isInterested();
	}

	public void setValue(final ControlSurfaceString value) {
		this.value = value;
	}

	public void unassign() {
		value = null;
	}

	@Override
	public String get() {
		return value == null ? "" : value.toString();
	}
}
