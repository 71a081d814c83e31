package com.drarovan.extension.controller.api;

import com.drarovan.extension.callback.StringValueChangedCallback;

/** A text a controller script reads. */
public interface StringValue {

	String get();

	/** Adds an observer of the text, while the controller initializes. */
	void addValueObserver(StringValueChangedCallback callback);
}
