/*
 * Wraps a file or folder through static factories, since the constructor is private. Before
 * writing, it creates any missing parent folders: openOutputStream does this for its own file and
 * copyTo for the target. A write into a fresh report tree therefore does not fail for want of a
 * directory.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/** A file or folder of a report ({@link FilePath} under another name); writing into it makes its folder. */
public class FileNode extends CrashReport {

	private FileNode(final File file) {
		super(file);
	}

	public static FileNode forFile(final File file) {
		return new FileNode(file);
	}

	public static FileNode forDirectory(final File directory) {
		return new FileNode(directory);
	}

	public static FileNode defaultDirectory() {
		return new FileNode(new File(System.getProperty("user.dir")));
	}

	public static FileNode createTempDirectory() throws IOException {
		return new FileNode(Files.createTempDirectory("drarovan-studio-report").toFile());
	}

	public FileNode child(final String name) {
		return new FileNode(new File(toFile(), name));
	}

	public File getFile() {
		return toFile();
	}

	public OutputStream openOutputStream() throws IOException {
		// Goes through the absolute file because a bare relative name has no parent, and
		// getParentFile would then return null.
		toFile().getAbsoluteFile().getParentFile().mkdirs();
		return new FileOutputStream(toFile());
	}

	@Override
	public void copyTo(final FilePath target) throws IOException {
		target.toFile().getAbsoluteFile().getParentFile().mkdirs();
		super.copyTo(target);
	}
}
