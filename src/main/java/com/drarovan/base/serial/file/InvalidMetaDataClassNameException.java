package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: InvalidMetaDataClassName. */
public class InvalidMetaDataClassNameException extends SerializationException {

	public InvalidMetaDataClassNameException(final String message) {
		super(message);
	}
}
