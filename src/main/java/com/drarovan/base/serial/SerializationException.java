package com.drarovan.base.serial;

import java.io.IOException;

/** Stored data could not be read back; the serialization exceptions the program names extend it. */
public class SerializationException extends IOException {

	public SerializationException(final String message) {
		super(message);
	}
}
