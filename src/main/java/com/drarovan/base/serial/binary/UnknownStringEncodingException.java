package com.drarovan.base.serial.binary;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnknownStringEncoding. */
public class UnknownStringEncodingException extends SerializationException {

	public UnknownStringEncodingException(final String message) {
		super(message);
	}
}
