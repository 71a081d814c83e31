package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: MissingMetaDataValue. */
public class MissingMetaDataValueException extends SerializationException {

	public MissingMetaDataValueException(final String message) {
		super(message);
	}
}
