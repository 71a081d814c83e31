package com.drarovan.extension.callback;

/** Told each new value of a boolean value. */
@FunctionalInterface
public interface BooleanValueChangedCallback extends ValueChangedCallback {

	void valueChanged(boolean newValue);
}
