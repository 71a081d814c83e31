package com.drarovan.ramona.serial;

/** Reading or writing a document failed: cannot read abstract object. */
public class CannotReadAbstractObjectException extends com.drarovan.base.serial.SerializationException {

	public CannotReadAbstractObjectException(final String message) {
		super(message);
	}
}
