package com.drarovan.flt.control_surface.values;

/** A text shown on a controller. */
public class ControlSurfaceString {

	private final String text;

	public ControlSurfaceString(final String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
