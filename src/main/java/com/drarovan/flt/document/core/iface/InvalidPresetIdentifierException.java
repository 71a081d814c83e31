package com.drarovan.flt.document.core.iface;

/** A preset identifier names no preset. */
public class InvalidPresetIdentifierException extends Exception {

	public InvalidPresetIdentifierException(final String message) {
		super(message);
	}
}
