/*
 * Identifies a library file by its absolute form; equality and hash follow File on that form, and
 * forFile is the only way to build one.
 */
package unnamed;

import java.io.File;

/** A file or folder of the library. */
public class LibraryLocation {

	private final File file;

	private LibraryLocation(final File file) {
		this.file = file;
	}

	public static LibraryLocation forFile(final File file) {
		// A relative "x" becomes x under the working directory; "." and ".." segments are kept,
		// not resolved.
		return new LibraryLocation(file.getAbsoluteFile());
	}

	public File getFile() {
		return file;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof LibraryLocation && ((LibraryLocation) other).file.equals(file);
	}

	@Override
	public int hashCode() {
		return file.hashCode();
	}
}
