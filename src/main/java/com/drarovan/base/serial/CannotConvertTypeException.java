package com.drarovan.base.serial;

/** Reading or writing a document failed: cannot convert type. */
public class CannotConvertTypeException extends com.drarovan.base.serial.SerializationException {

	public CannotConvertTypeException(final String message) {
		super(message);
	}
}
