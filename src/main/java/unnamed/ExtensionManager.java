package unnamed;

import com.drarovan.extension.ExtensionDefinition;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;

/** Loads the program's extensions: the built-in ones and those in the extension folders. */
public class ExtensionManager {

	private final List directories = new ArrayList();
	private final List extensions = new ArrayList();
	private final List extensionFiles = new ArrayList();

	public ExtensionManager(final ApplicationServices services, final Timer timer) {
	}

	public void addExtensionDirectory(final FilePath directory, final boolean watch) {
		directories.add(directory);
	}

	public void addExtension(final ExtensionDefinition extension) {
		extensions.add(extension);
	}

	/** Lists the extension files (ending in ".extension") in the folders. */
	public void scan() {
		extensionFiles.clear();
		for (final Object directory : directories) {
			final File[] files = ((FilePath) directory).toFile().listFiles((dir, name) -> name.endsWith(".extension"));
			if (files != null) {
				extensionFiles.addAll(Arrays.asList(files));
			}
		}
	}
}
