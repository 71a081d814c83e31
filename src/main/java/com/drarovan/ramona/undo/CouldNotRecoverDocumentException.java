package com.drarovan.ramona.undo;

import java.io.File;

/** A recovery folder holds no document that the program can recover. */
public class CouldNotRecoverDocumentException extends Exception {

	public CouldNotRecoverDocumentException(final File directory, final String reason) {
		super("Cannot recover the document in " + directory + ": " + reason);
	}
}
