package com.drarovan.flt.prefs;

import com.drarovan.base.serial.SerializationException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Reads the application's preferences files. */
public final class PreferencesSerializer {

	private static final PreferencesSerializer instance = new PreferencesSerializer();

	public static PreferencesSerializer getInstance() {
		return instance;
	}

	/** The preferences in the file; a file that is missing is an IOException, one that is malformed a SerializationException. */
	public Object read(final File file) throws SerializationException, IOException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		try {
			return ApplicationPreferences.load(file);
		} catch (IOException e) {
			throw new SerializationException(e.getMessage());
		}
	}
}
