package com.drarovan.base.serial.file;

/** Reading or writing a document failed: unnamed meta value. */
public class UnnamedMetaValueException extends com.drarovan.base.serial.SerializationException {

	public UnnamedMetaValueException(final String message) {
		super(message);
	}
}
