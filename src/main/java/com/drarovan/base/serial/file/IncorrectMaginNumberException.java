package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: IncorrectMaginNumber. */
public class IncorrectMaginNumberException extends SerializationException {

	public IncorrectMaginNumberException(final String message) {
		super(message);
	}
}
