package com.drarovan.extension.controller.api;

import com.drarovan.extension.callback.IntegerValueChangedCallback;

/** A whole number a controller script reads and observes. */
public interface IntegerValue {

	int get();

	void addValueObserver(IntegerValueChangedCallback callback);
}
