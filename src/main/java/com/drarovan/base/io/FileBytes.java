/*
 * Reads a whole file into memory in one call through Files.readAllBytes.
 */
package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Reads whole files as bytes. */
public class FileBytes {

	public static byte[] read(final File file) throws IOException {
		return Files.readAllBytes(file.toPath());
	}
}
