package com.drarovan.base.serial;

/** A project file that cannot be read: CannotConvertType. */
public class CannotConvertTypeException extends SerializationException {

	public CannotConvertTypeException(final String message) {
		super(message);
	}
}
