package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** File helpers under the name the browser uses (see FileUtil). */
public class FileUtils extends FileUtil {

	public static String getBaseName(final String fileName) {
		final int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	public static String readText(final File file, final String charsetName) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), charsetName);
	}
}
