/*
 * Wraps one java.io.File that never changes. The of methods and resolve only build new paths,
 * while moveTo and copyTo act on disk through java.nio.file.Files.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A file or folder path. */
public class FilePath {

	private final File file;

	protected FilePath(final File file) {
		this.file = file;
	}

	public static FilePath of(final File file) {
		return new FilePath(file);
	}

	public static FilePath of(final String path) {
		return new FilePath(new File(path));
	}

	/** A new, empty folder among the system's temporary files. */
	public static FilePath createTempDirectory() throws IOException {
		return new FilePath(Files.createTempDirectory("drarovan-studio").toFile());
	}

	public FilePath resolve(final String path) {
		// Joins a child name onto this path: path b inside folder a. Nothing is created on disk.
		return new FilePath(new File(file, path));
	}

	public File toFile() {
		return file;
	}

	public DirectoryHandle toDirectoryHandle() {
		return new DirectoryHandle(file);
	}

	public String getName() {
		return file.getName();
	}

	public boolean exists() {
		return file.exists();
	}

	public void moveTo(final FilePath target) throws IOException {
		// Replaces an existing target. The target's parent folder must already exist, or Files
		// throws an IOException.
		Files.move(file.toPath(), target.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	public void copyTo(final FilePath target) throws IOException {
		Files.copy(file.toPath(), target.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public String toString() {
		return file.getPath();
	}
}
