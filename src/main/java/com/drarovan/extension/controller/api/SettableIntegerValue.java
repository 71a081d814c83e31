package com.drarovan.extension.controller.api;

/** A whole number a controller script also sets. */
public interface SettableIntegerValue extends IntegerValue {

	void set(int value);

	void inc(int amount);
}
