package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A file or folder of a report; writing into it makes its folder. */
public class FileNode {

	private final File file;

	private FileNode(final File file) {
		this.file = file;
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
		return new FileNode(new File(file, name));
	}

	public File getFile() {
		return file;
	}

	public boolean exists() {
		return file.exists();
	}

	public OutputStream openOutputStream() throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		return new FileOutputStream(file);
	}

	public void copyTo(final FileNode target) throws IOException {
		target.file.getAbsoluteFile().getParentFile().mkdirs();
		Files.copy(file.toPath(), target.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	@Override
	public String toString() {
		return file.getPath();
	}
}
