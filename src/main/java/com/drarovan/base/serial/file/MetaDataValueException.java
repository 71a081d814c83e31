package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A file or document that cannot be read as this says. */
public class MetaDataValueException extends SerializationException {

	public MetaDataValueException(final String message) {
		super(message);
	}
}
