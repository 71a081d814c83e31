/*
 * A static check that runs before a read: it throws FileNotFoundException when the file is absent,
 * else IOException when it is unreadable, each naming the absolute path.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Checks that a file can be read. */
public final class FileChecker {

	private FileChecker() {
	}

	public static void check(final File file) throws IOException {
		if (!file.exists()) {
			throw new FileNotFoundException(file.getAbsolutePath() + " does not exist");
		}
		if (!file.canRead()) {
			throw new IOException(file.getAbsolutePath() + " cannot be read");
		}
	}
}
