/*
 * Writes text to a file in a named charset, appending only when asked and the file exists, and
 * otherwise writing through the file's own output stream.
 */
package com.drarovan.base.io;

import java.io.IOException;
import java.io.OutputStream;

import unnamed.FileNode;

/** Writes text files. */
public final class TextFiles {

	private TextFiles() {
	}

	public static void write(final String text, final FileNode file, final String charset, final WriteMode mode) throws IOException {
		if (mode == WriteMode.APPEND && file.exists()) {
			java.nio.file.Files.write(file.getFile().toPath(), text.getBytes(charset), java.nio.file.StandardOpenOption.APPEND);
			return;
		}
		// try-with-resources closes the stream even when the write fails.
		try (OutputStream out = file.openOutputStream()) {
			out.write(text.getBytes(charset));
		}
	}
}
