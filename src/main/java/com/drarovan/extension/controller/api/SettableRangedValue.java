package com.drarovan.extension.controller.api;

import com.drarovan.extension.callback.DoubleValueChangedCallback;
import com.drarovan.extension.callback.IntegerValueChangedCallback;

/**
 * A value in a range that a controller script reads, observes and sets: normalized (0 to 1), as a
 * step of a given number of steps, or raw (in the target's own unit).
 */
public interface SettableRangedValue {

	double get();

	double getRaw();

	StringValue displayedValue();

	void addValueObserver(DoubleValueChangedCallback callback);

	void addValueObserver(int steps, IntegerValueChangedCallback callback);

	void addRawValueObserver(DoubleValueChangedCallback callback);

	void set(double value);

	void set(Number value, Number range);

	void setImmediately(double value);

	void setRaw(double value);

	void inc(double increment);

	void inc(Number increment, Number range);

	void incRaw(double increment);
}
