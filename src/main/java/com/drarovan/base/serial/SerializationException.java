package com.drarovan.base.serial;

import java.io.IOException;

/** A document file that cannot be read or written; the reading and writing errors extend it. */
public class SerializationException extends IOException {

	public SerializationException(final String message) {
		super(message);
	}
}
