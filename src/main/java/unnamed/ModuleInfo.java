/*
 * An immutable holder of a file entry plus title and details strings, each set once in the
 * constructor and returned unchanged by its getter.
 */
package unnamed;

import com.drarovan.flt.document.file.FileEntry;

/** A module file: its title and details. */
public class ModuleInfo {

	private final FileEntry file;
	private final String title;
	private final String details;

	public ModuleInfo(final FileEntry file, final String title, final String details) {
		this.file = file;
		this.title = title;
		this.details = details;
	}

	public FileEntry getFile() {
		return file;
	}

	public String getTitle() {
		return title;
	}

	public String getDetails() {
		return details;
	}
}
