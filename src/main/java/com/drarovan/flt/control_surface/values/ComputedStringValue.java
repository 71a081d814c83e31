package com.drarovan.flt.control_surface.values;

import com.drarovan.extension.callback.StringValueChangedCallback;
import com.drarovan.extension.controller.api.StringValue;

import java.util.ArrayList;
import java.util.List;

/** A text value computed from another value, such as a ranged value as it is displayed; its observers hear each new text. */
public class ComputedStringValue implements StringValue {

	private final ValueProxy owner;
	private final List observers = new ArrayList();
	private ControlSurfaceString value;

	public ComputedStringValue(final ValueProxy owner) {
		this.owner = owner;
	}

	public boolean isInterested() {
		return owner.isInterested();
	}

	public void setValue(final ControlSurfaceString value) {
		final String old = get();
		this.value = value;
		if (!old.equals(get())) {
			for (final Object observer : observers) {
				((StringValueChangedCallback) observer).valueChanged(get());
			}
		}
	}

	/** Observing the text, the controller is interested in the value it comes from. */
	@Override
	public void addValueObserver(final StringValueChangedCallback callback) {
		owner.checkIsInitializingDriver();
		owner.doMarkInterested();
		observers.add(callback);
	}

	/** Clears the text, and the observers hear it. */
	public void unassign() {
		setValue(null);
	}

	@Override
	public String get() {
		return value == null ? "" : value.toString();
	}
}
