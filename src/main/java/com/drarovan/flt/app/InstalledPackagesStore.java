package com.drarovan.flt.app;

import com.drarovan.base.io.FileUtil;
import com.drarovan.flt.packaging.core.PackageInfo;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import unnamed.Debug;

/**
 * The installed-packages folder: each installed pack in a folder of its own, named
 * "vendor - name - version", holding the pack's files and its manifest pack.properties.
 */
public class InstalledPackagesStore {

	private final File directory;

	public InstalledPackagesStore(final File directory) {
		this.directory = directory;
	}

	/** The installed packs: folder to manifest. A pack with an unreadable manifest is left out (and logged). */
	public Map load() throws IOException {
		final Map packs = new LinkedHashMap();
		if (!directory.exists()) {
			return packs;
		}
		final File[] folders = directory.listFiles();
		if (folders == null) {
			throw new IOException("Cannot list the installed packs in " + directory);
		}
		Arrays.sort(folders);
		for (final File folder : folders) {
			final File manifest = new File(folder, PackageInfo.MANIFEST);
			if (manifest.isFile()) {
				try (InputStream in = Files.newInputStream(manifest.toPath())) {
					packs.put(folder, PackageInfo.read(in));
				} catch (IOException e) {
					Debug.LOG.exception("Skipping the installed pack " + folder, e);
				}
			}
		}
		return packs;
	}

	/** Moves an extracted pack into its folder, replacing what was installed there; returns the folder. */
	public File add(final File extractedPack, final PackageInfo info) throws IOException {
		final File folder = new File(directory, (info.getId().toString().replace("|", " - ")).replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_"));
		FileUtil.deleteDirectory(folder);
		FileUtil.move(extractedPack, folder);
		return folder;
	}
}
