package com.drarovan.base.serial.json;

/** Reading or writing a document failed: value out of range. */
public class ValueOutOfRangeException extends com.drarovan.base.serial.SerializationException {

	public ValueOutOfRangeException(final String message) {
		super(message);
	}
}
