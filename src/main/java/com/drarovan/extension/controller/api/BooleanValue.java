package com.drarovan.extension.controller.api;

import com.drarovan.extension.callback.BooleanValueChangedCallback;

/** A true/false value a controller script reads and observes. */
public interface BooleanValue {

	boolean get();

	void addValueObserver(BooleanValueChangedCallback callback);
}
