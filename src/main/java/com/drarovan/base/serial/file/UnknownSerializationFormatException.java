package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnknownSerializationFormat. */
public class UnknownSerializationFormatException extends SerializationException {

	public UnknownSerializationFormatException(final String message) {
		super(message);
	}
}
