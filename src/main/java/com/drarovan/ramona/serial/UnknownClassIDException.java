package com.drarovan.ramona.serial;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnknownClassID. */
public class UnknownClassIDException extends SerializationException {

	public UnknownClassIDException(final String message) {
		super(message);
	}
}
