package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: InvalidMetaDataValue. */
public class InvalidMetaDataValueException extends SerializationException {

	public InvalidMetaDataValueException(final String message) {
		super(message);
	}
}
