package com.drarovan.base.serial.json;

/** Reading or writing a document failed: invalid item found in object list. */
public class InvalidItemFoundInObjectListException extends com.drarovan.base.serial.SerializationException {

	public InvalidItemFoundInObjectListException(final String message) {
		super(message);
	}
}
