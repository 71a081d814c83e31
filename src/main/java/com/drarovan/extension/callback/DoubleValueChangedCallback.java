package com.drarovan.extension.callback;

/** Told each new value of a double value. */
@FunctionalInterface
public interface DoubleValueChangedCallback extends ValueChangedCallback {

	void valueChanged(double newValue);
}
