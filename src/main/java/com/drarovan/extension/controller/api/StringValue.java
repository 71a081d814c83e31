package com.drarovan.extension.controller.api;

/** A text a controller script reads. */
public interface StringValue {

	String get();
}
