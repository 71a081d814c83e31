package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: InvalidFileHeader. */
public class InvalidFileHeaderException extends SerializationException {

	public InvalidFileHeaderException(final String message) {
		super(message);
	}
}
