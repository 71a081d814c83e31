package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnknownClassName. */
public class UnknownClassNameException extends SerializationException {

	public UnknownClassNameException(final String message) {
		super(message);
	}
}
