package com.drarovan.base.serial;

import java.io.IOException;

/** A document could not be read or written; every serialization error extends this one. */
public class SerializationException extends IOException {

	public SerializationException(final String message) {
		super(message);
	}
}
