package unnamed;

import com.drarovan.base.io.BinaryIO;
import com.drarovan.extension.api.PlatformType;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Finds the controller scripts in the built-in folder and the folders the user keeps them in, runs
 * each to learn what it is, and keeps the valid ones. They are written to the script cache, from
 * which the next scan takes each script whose file has not changed since.
 */
public class ControllerScriptManager implements ScriptHost {

	private final File cacheFile;
	private final List directories = new ArrayList();
	private final List scripts = new ArrayList();
	private FilePath builtInDirectory;

	public ControllerScriptManager(final File scriptStateDirectory, final DirectoryHandle apiDirectory, final String applicationVersion, final String apiVersion, final ApplicationServices services, final Timer timer) {
		cacheFile = new File(scriptStateDirectory, "scripts.cache");
	}

	/** A folder of scripts, its subfolders included; it is not watched for changes. */
	public void addScriptDirectory(final FilePath directory, final boolean watch) {
		directories.add(directory);
	}

	public void setBuiltInScriptDirectory(final FilePath directory) {
		builtInDirectory = directory;
	}

	/** The valid scripts the last scan found. */
	public List getScripts() {
		return scripts;
	}

	/** The scan only learns what the scripts are, and keeps none of their sessions. */
	@Override
	public void sessionOpened(final ScriptSession session) {
	}

	public void scan() {
		final Map cached = readCache();
		scripts.clear();
		final List all = new ArrayList(directories);
		if (builtInDirectory != null) {
			all.add(builtInDirectory);
		}
		for (final Object directory : all) {
			scan(((FilePath) directory).toFile(), cached);
		}
		writeCache();
	}

	private void scan(final File directory, final Map cached) {
		final File[] files = directory.listFiles();
		if (files == null) {
			return;
		}
		for (final File file : files) {
			if (file.isDirectory()) {
				scan(file, cached);
			} else if (ScriptLanguage.fromFileName(file.getName()) != null) {
				final ControllerScript known = (ControllerScript) cached.get(file.getPath());
				if (known != null && file.lastModified() <= cacheFile.lastModified()) {
					Debug.LOG.info("Controller script (from the cache): " + describe(known));
					scripts.add(known);
				} else {
					load(file);
				}
			}
		}
	}

	private void load(final File file) {
		try {
			final ControllerScript script = ControllerScript.createFromFile(ScriptFile.fromPath(file.getPath()), new ScriptSource(), "\n", this, PlatformType.current());
			Debug.LOG.info("Controller script: " + describe(script));
			scripts.add(script);
		} catch (final Throwable e) {
			final Throwable reason = e.getCause() != null ? e.getCause() : e;
			Debug.LOG.warn("Controller script " + file + " refused: " + reason.getMessage());
		}
	}

	private static String describe(final ControllerScript script) {
		return script.getVendor() + " " + script.getName() + " " + script.getVersion() + " (" + script.getFile() + ")";
	}

	private Map readCache() {
		final Map cached = new HashMap();
		if (cacheFile.exists()) {
			try (InputStream in = new BufferedInputStream(new FileInputStream(cacheFile))) {
				for (int count = BinaryIO.readInt(in); count > 0; count--) {
					final ControllerScript script = ControllerScript.load(this, in);
					cached.put(script.getFile().toFile().getPath(), script);
				}
			} catch (final IOException e) {
				Debug.LOG.warn("The controller script cache " + cacheFile + " could not be read: " + e);
			}
		}
		return cached;
	}

	private void writeCache() {
		cacheFile.getParentFile().mkdirs();
		try (OutputStream out = new BufferedOutputStream(new FileOutputStream(cacheFile))) {
			BinaryIO.write(out, scripts.size());
			for (final Object script : scripts) {
				((ControllerScript) script).write(out);
			}
		} catch (final IOException e) {
			Debug.LOG.warn("The controller script cache " + cacheFile + " could not be written: " + e);
		}
	}
}
