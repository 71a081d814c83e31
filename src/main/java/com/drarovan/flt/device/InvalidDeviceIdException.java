package com.drarovan.flt.device;

/** Thrown when a text is not a valid device id. */
public class InvalidDeviceIdException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidDeviceIdException(final String message) {
		super(message);
	}
}
