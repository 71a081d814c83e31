package com.drarovan.flt.document.core.iface;

public class InvalidPresetIdentifierException extends com.drarovan.base.serial.SerializationException {

	public InvalidPresetIdentifierException(final String message) {
		super(message);
	}
}
