package com.drarovan.base.serial.file;

/** Reading or writing a document failed: unknown serialization format. */
public class UnknownSerializationFormatException extends com.drarovan.base.serial.SerializationException {

	public UnknownSerializationFormatException(final String message) {
		super(message);
	}
}
