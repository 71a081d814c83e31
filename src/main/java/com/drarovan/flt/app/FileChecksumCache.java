package com.drarovan.flt.app;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import unnamed.Digest;
import unnamed.FileCatalog;

/**
 * The checksum cache in a file (cache/checksums.db): one line a checksum,
 * {@code size<TAB>last-modified<TAB>sha-256<TAB>absolute path}; a later line for a path replaces an
 * earlier one. A checksum counts while the file's size and modification time are unchanged.
 */
public class FileChecksumCache implements FileCatalog {

	private final File databaseFile;
	private final Map entries = new HashMap();

	/** Opens the cache, creating the file when there is none; throws when the file is unreadable or malformed. */
	public FileChecksumCache(final File databaseFile) throws IOException {
		this.databaseFile = databaseFile;
		if (databaseFile.createNewFile()) {
			return;
		}
		try (BufferedReader reader = Files.newBufferedReader(databaseFile.toPath(), StandardCharsets.UTF_8)) {
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] fields = line.split("\t", 4);
				if (fields.length != 4) {
					throw new IOException("Malformed line in " + databaseFile + ": " + line);
				}
				try {
					entries.put(fields[3], new String[] {String.valueOf(Long.parseLong(fields[0])), String.valueOf(Long.parseLong(fields[1])), fields[2]});
				} catch (NumberFormatException e) {
					throw new IOException("Malformed line in " + databaseFile + ": " + line, e);
				}
			}
		}
	}

	@Override
	public synchronized String getChecksum(final File file) throws IOException {
		final String path = file.getAbsolutePath();
		final String size = String.valueOf(file.length());
		final String modified = String.valueOf(file.lastModified());
		final String[] entry = (String[]) entries.get(path);
		if (entry != null && entry[0].equals(size) && entry[1].equals(modified)) {
			return entry[2];
		}
		final String checksum = computeChecksum(file);
		entries.put(path, new String[] {size, modified, checksum});
		try (Writer writer = new OutputStreamWriter(new FileOutputStream(databaseFile, true), StandardCharsets.UTF_8)) {
			writer.write(size + "\t" + modified + "\t" + checksum + "\t" + path + "\n");
		}
		return checksum;
	}

	private static String computeChecksum(final File file) throws IOException {
		try (InputStream in = Files.newInputStream(file.toPath())) {
			return Digest.hash(in);
		}
	}
}
