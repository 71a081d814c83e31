package com.drarovan.base.serial.file;

import com.drarovan.base.serial.SerializationException;

/** A project file that cannot be read: UnnamedMetaValue. */
public class UnnamedMetaValueException extends SerializationException {

	public UnnamedMetaValueException(final String message) {
		super(message);
	}
}
