package unnamed;

import java.io.File;
import java.io.FileFilter;

/** Shows folders and project files in a file dialog. */
public final class ProjectFileFilter implements FileFilter {

	private static final ProjectFileFilter INSTANCE = new ProjectFileFilter();

	public static ProjectFileFilter getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean accept(final File file) {
		return file.isDirectory() || file.getName().endsWith("." + ProjectDocument.FILE_EXTENSION);
	}
}
