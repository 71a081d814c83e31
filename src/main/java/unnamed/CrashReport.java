package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

/** A crash report's folder, or a file that goes into it. */
public class CrashReport extends FilePath {

	protected CrashReport(final File file) {
		super(file);
	}

	public static CrashReport of(final File file) {
		return new CrashReport(file);
	}

	@Override
	public CrashReport resolve(final String path) {
		return new CrashReport(new File(toFile(), path));
	}

	/** Deletes the file, or the folder with all it holds. */
	public void delete() throws IOException {
		try (Stream<java.nio.file.Path> paths = Files.walk(toFile().toPath())) {
			for (final Object path : paths.sorted(Comparator.reverseOrder()).toArray()) {
				Files.delete((java.nio.file.Path) path);
			}
		}
	}

	public void createDirectory() throws IOException {
		Files.createDirectories(toFile().toPath());
	}
}
