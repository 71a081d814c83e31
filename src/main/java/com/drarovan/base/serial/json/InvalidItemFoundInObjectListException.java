package com.drarovan.base.serial.json;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: InvalidItemFoundInObjectList. */
public class InvalidItemFoundInObjectListException extends SerializationException {

	public InvalidItemFoundInObjectListException(final String message) {
		super(message);
	}
}
