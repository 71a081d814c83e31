package com.drarovan.flt.prefs;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Settings kept as text values by key, read from and written to a properties file (UTF-8).
 * {@link UserPreferences} adds the user's settings.
 */
public class Preferences {

	private final Properties values = new Properties();
	private File file;

	/** Reads the values of the file over the current ones; a missing file changes nothing. */
	protected void read(final File file) throws IOException {
		this.file = file;
		if (!file.isFile()) {
			return;
		}
		try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
			values.load(reader);
		} catch (IllegalArgumentException e) {
			throw new IOException("Malformed preferences file " + file, e);
		}
	}

	/** Writes all values to the file, through a temporary file, so that a failed write leaves the old file. */
	public void save(final File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		final File temporary = new File(file.getPath() + ".tmp");
		try (Writer writer = new OutputStreamWriter(Files.newOutputStream(temporary.toPath()), StandardCharsets.UTF_8)) {
			values.store(writer, null);
		}
		Files.move(temporary.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
	}

	String get(final String key, final String defaultValue) {
		return values.getProperty(key, defaultValue);
	}

	void set(final String key, final String value) {
		values.setProperty(key, value);
	}

	/** Writes the values to the file they were read from. */
	public void save() {
		try {
			if (file != null) {
				save(file);
			}
		} catch (final IOException e) {
			unnamed.Debug.LOG.exception("Could not write the preferences", e);
		}
	}
}
