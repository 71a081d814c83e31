package unnamed;

import java.io.File;

/** A packed project: a folder *.bwpackage that holds one project file (a template is one). */
public final class PackedProjectFormat {

	private static final PackedProjectFormat INSTANCE = new PackedProjectFormat();

	public static PackedProjectFormat getInstance() {
		return INSTANCE;
	}

	public String getFileExtension() {
		return "bwpackage";
	}

	public boolean isPackedProject(final File file) {
		return file.isDirectory() && file.getName().endsWith("." + getFileExtension());
	}

	/** The project file in the packed project. */
	public File findProjectFile(final File folder) throws java.io.FileNotFoundException {
		final File[] files = folder.listFiles((dir, name) -> name.endsWith("." + ProjectDocument.FILE_EXTENSION));
		if (files == null || files.length == 0) {
			throw new java.io.FileNotFoundException("No project file in " + folder);
		}
		return files[0];
	}
}
