package com.drarovan.base.serial.binary;

/** Reading or writing a document failed: unknown string encoding. */
public class UnknownStringEncodingException extends com.drarovan.base.serial.SerializationException {

	public UnknownStringEncodingException(final String message) {
		super(message);
	}
}
