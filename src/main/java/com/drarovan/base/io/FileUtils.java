/*
 * Static helpers that copy a file, split a file name and read a file as text in a named charset.
 */
package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File operations. */
public final class FileUtils {

	/**
	 * Private, so the class is never instantiated.
	 */
	private FileUtils() {
	}

	public static void copyFile(final File source, final File target) throws CouldNotCopyFileException {
		try {
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (final IOException e) {
			throw new CouldNotCopyFileException(source, target, e);
		}
	}

	/** A file name without its extension. */
	public static String getBaseName(final String fileName) {
		final int dot = fileName.lastIndexOf('.');
		// A dot at index 0 is no extension, so ".profile" stays whole; "a.tar.gz" gives "a.tar".
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	public static String readText(final File file, final String charsetName) throws IOException {
		// An unknown charset name throws UnsupportedEncodingException, itself an IOException.
		return new String(Files.readAllBytes(file.toPath()), charsetName);
	}
}
