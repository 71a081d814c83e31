package unnamed;

import java.io.File;

/** A {@link FilePath} of a folder. */
public class DirectoryHandle extends FilePath {

	public DirectoryHandle(final File directory) {
		super(directory);
	}
}
