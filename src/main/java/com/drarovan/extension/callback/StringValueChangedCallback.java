package com.drarovan.extension.callback;

/** Told each new value of a string value. */
@FunctionalInterface
public interface StringValueChangedCallback extends ValueChangedCallback {

	void valueChanged(String newValue);
}
