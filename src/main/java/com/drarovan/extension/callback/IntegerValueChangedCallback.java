package com.drarovan.extension.callback;

/** Told each new value of a int value. */
@FunctionalInterface
public interface IntegerValueChangedCallback extends ValueChangedCallback {

	void valueChanged(int newValue);
}
