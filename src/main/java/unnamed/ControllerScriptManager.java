package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/** Finds the controller scripts: the built-in ones and those in the folders the user keeps them in. */
public class ControllerScriptManager {

	private final List directories = new ArrayList();
	private final List scripts = new ArrayList();
	private FilePath builtInDirectory;

	public ControllerScriptManager(final File scriptStateDirectory, final DirectoryHandle apiDirectory, final String applicationVersion, final String apiVersion, final ApplicationServices services, final Timer timer) {
	}

	public void addScriptDirectory(final FilePath directory, final boolean watch) {
		directories.add(directory);
	}

	public void setBuiltInScriptDirectory(final FilePath directory) {
		builtInDirectory = directory;
	}

	/** Lists the scripts (files ending in ".js") in the folders. */
	public void scan() {
		scripts.clear();
		final List all = new ArrayList(directories);
		if (builtInDirectory != null) {
			all.add(builtInDirectory);
		}
		for (final Object directory : all) {
			final File[] files = ((FilePath) directory).toFile().listFiles((dir, name) -> name.endsWith(".js"));
			if (files != null) {
				scripts.addAll(Arrays.asList(files));
			}
		}
	}
}
