package com.drarovan.base.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File operations. {@link FileTools} is the same class under another name. */
public class FileUtil {

	/** Deletes the directory and everything in it; a directory that does not exist is left as it is. */
	public static void deleteDirectory(final File directory) throws CouldNotDeleteDirectoryException {
		if (!directory.exists()) {
			return;
		}
		final File[] files = directory.listFiles();
		if (files != null) {
			for (final File file : files) {
				if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
					deleteDirectory(file);
				} else if (!file.delete()) {
					throw new CouldNotDeleteDirectoryException(directory);
				}
			}
		}
		if (!directory.delete()) {
			throw new CouldNotDeleteDirectoryException(directory);
		}
	}

	/** Deletes a file, or a directory with everything in it. */
	public static void deleteRecursively(final File file) throws CouldNotDeleteDirectoryException, CouldNotDeleteFileException {
		if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
			deleteDirectory(file);
		} else {
			deleteFile(file);
		}
	}

	/** Deletes a file; a file that does not exist is left as it is. */
	public static void deleteFile(final File file) throws CouldNotDeleteFileException {
		if (!file.delete() && file.exists()) {
			throw new CouldNotDeleteFileException(file);
		}
	}

	/** Moves a file or directory; across file systems a directory is copied and the original deleted. */
	public static void move(final File source, final File target) throws IOException {
		if (target.exists()) {
			throw new IOException("Cannot move " + source + ": " + target + " exists");
		}
		final File parent = target.getAbsoluteFile().getParentFile();
		if (parent != null) {
			parent.mkdirs();
		}
		try {
			Files.move(source.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
		} catch (IOException e) {
			copy(source, target);
			deleteRecursively(source);
		}
	}

	private static void copy(final File source, final File target) throws IOException {
		if (source.isDirectory()) {
			if (!target.mkdirs()) {
				throw new IOException("Could not create directory " + target);
			}
			final File[] files = source.listFiles();
			if (files == null) {
				throw new IOException("Could not list " + source);
			}
			for (final File file : files) {
				copy(file, new File(target, file.getName()));
			}
		} else {
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
		}
	}

	/** Reads a UTF-8 text file. */
	public static String readText(final File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Reads a UTF-8 text file ({@link #readText}). */
	public static String readString(final File file) throws IOException {
		return readText(file);
	}

	public static void writeBytes(final File file, final byte[] bytes) throws IOException {
		Files.write(file.toPath(), bytes);
	}

	public static void copyFile(final File source, final File target) throws CouldNotCopyFileException {
		try {
			Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new CouldNotCopyFileException(source, target, e);
		}
	}

	/** Moves the directory's content into the target directory (made when missing), then deletes it. */
	public static void moveDirectory(final File source, final File target) throws CouldNotCopyDirectoryException, CouldNotDeleteDirectoryException {
		try {
			copy(source, target);
		} catch (IOException e) {
			throw new CouldNotCopyDirectoryException(source, target, e);
		}
		deleteDirectory(source);
	}

	public static File getHomeDirectory() {
		return new File(System.getProperty("user.home"));
	}

	/** The file name without its extension. */
	public static String getBaseName(final String fileName) {
		final int dot = fileName.lastIndexOf('.');
		return dot > 0 ? fileName.substring(0, dot) : fileName;
	}

	/** The file name's extension with its dot ("" when it has none). */
	public static String getExtension(final String fileName) {
		return fileName.substring(getBaseName(fileName).length());
	}
}
