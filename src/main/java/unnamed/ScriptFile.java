package unnamed;

import java.io.File;

/** A script's file, or a file beside it. */
public class ScriptFile {

	private final File file;

	private ScriptFile(final File file) {
		this.file = file;
	}

	public static ScriptFile fromPath(final String path) {
		return new ScriptFile(new File(path));
	}

	public String getName() {
		return file.getName();
	}

	public File toFile() {
		return file;
	}

	/** The file of the given name in this file's folder. */
	public ScriptFile resolve(final String name) {
		return new ScriptFile(new File(file.getParentFile(), name));
	}

	public boolean exists() {
		return file.exists();
	}

	@Override
	public String toString() {
		return file.getPath();
	}
}
