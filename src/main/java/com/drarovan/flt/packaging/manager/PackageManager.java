package com.drarovan.flt.packaging.manager;

import com.drarovan.base.io.FileUtil;
import com.drarovan.flt.app.InstalledPackagesStore;
import com.drarovan.flt.packaging.core.PackageId;
import com.drarovan.flt.packaging.core.PackageInfo;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import unnamed.Debug;
import unnamed.PackageManagerHost;

/**
 * The installed packs and their installation. A pack file is a zip archive with a manifest,
 * pack.properties (see {@link PackageInfo}); installing one extracts it into the installed-packages
 * folder, where {@link InstalledPackagesStore} finds it again on the next start.
 */
public class PackageManager {

	private static final String INSTALLING = "installing";

	private final InstalledPackagesStore store;
	private final File cacheDirectory;
	private final Map packages = new LinkedHashMap();
	private final List repositories = new ArrayList();
	private final InstallEvents installEvents = new InstallEvents();
	private final PackageIndex packageIndex = new PackageIndex(this);
	private boolean ready;
	private boolean busy;
	private Runnable updateCallback;

	private PackageManager(final InstalledPackagesStore store, final File cacheDirectory) {
		this.store = store;
		this.cacheDirectory = cacheDirectory;
	}

	/** The callback is run when the list of packs changes; null for none. */
	public synchronized void setUpdateCallback(final Runnable callback) {
		updateCallback = callback;
	}

	/** Makes the cache folder and removes what an interrupted installation left in it. */
	public static void prepare(final File cacheDirectory) {
		cacheDirectory.mkdirs();
		try {
			FileUtil.deleteDirectory(new File(cacheDirectory, INSTALLING));
		} catch (IOException e) {
			Debug.LOG.exception(e);
		}
	}

	/**
	 * The manager of the packs installed in the store; it is ready once they could be read. It needs
	 * nothing of the host (the application).
	 */
	public static PackageManager create(final InstalledPackagesStore store, final File cacheDirectory, final PackageManagerHost host) {
		final PackageManager manager = new PackageManager(store, cacheDirectory);
		try {
			for (final Object each : store.load().entrySet()) {
				final Map.Entry entry = (Map.Entry) each;
				final PackageInfo info = (PackageInfo) entry.getValue();
				manager.packages.put(info.getId(), new ManagedPackage(manager, info, (File) entry.getKey()));
			}
			manager.ready = true;
		} catch (IOException e) {
			Debug.LOG.exception("Could not read the installed packs", e);
		}
		return manager;
	}

	public synchronized void addRepository(final PackageRepository repository) {
		repositories.add(repository);
	}

	public synchronized void enableRepository(final PackageRepository repository) {
		if (!repositories.contains(repository)) {
			throw new IllegalArgumentException("The repository was not added");
		}
		repository.setEnabled(true);
	}

	public InstallEvents getInstallEvents() {
		return installEvents;
	}

	/** Whether an installation is running. */
	public synchronized boolean isBusy() {
		return busy;
	}

	/** Whether the installed packs could be read. */
	public synchronized boolean isReady() {
		return ready;
	}

	public PackageIndex getPackageIndex() {
		return packageIndex;
	}

	/** The installed pack with the id, or null. */
	public synchronized ManagedPackage findPackage(final PackageId id) {
		return (ManagedPackage) packages.get(id);
	}

	synchronized List getPackages() {
		return new ArrayList(packages.values());
	}

	/**
	 * Installs the pack file, replacing an installed pack of the same id; the install events are
	 * sent, on this thread, once it is in place. One installation runs at a time.
	 */
	public ManagedPackage install(final File packFile) throws IOException {
		synchronized (this) {
			if (busy || !ready) {
				throw new IllegalStateException(busy ? "Another pack is being installed" : "The installed packs could not be read");
			}
			busy = true;
		}
		final ManagedPackage installed;
		try {
			final File temporary = new File(new File(cacheDirectory, INSTALLING), UUID.randomUUID().toString());
			try {
				final PackageInfo info = extract(packFile, temporary);
				installed = new ManagedPackage(this, info, store.add(temporary, info));
				synchronized (this) {
					packages.put(info.getId(), installed);
				}
			} finally {
				FileUtil.deleteDirectory(temporary);
			}
		} finally {
			synchronized (this) {
				busy = false;
			}
		}
		installEvents.packageInstalled(installed);
		return installed;
	}

	/** Extracts the pack into the folder and returns its manifest. */
	private static PackageInfo extract(final File packFile, final File directory) throws IOException {
		try (ZipFile zip = new ZipFile(packFile)) {
			final ZipEntry manifest = zip.getEntry(PackageInfo.MANIFEST);
			if (manifest == null) {
				throw new IOException(packFile + " is no pack: it has no " + PackageInfo.MANIFEST);
			}
			final PackageInfo info;
			try (InputStream in = zip.getInputStream(manifest)) {
				info = PackageInfo.read(in);
			}
			final Path root = directory.toPath().toAbsolutePath().normalize();
			for (final Enumeration entries = zip.entries(); entries.hasMoreElements();) {
				final ZipEntry entry = (ZipEntry) entries.nextElement();
				final Path target = root.resolve(entry.getName()).normalize();
				if (!target.startsWith(root)) {
					throw new IOException(packFile + " has an entry outside the pack: " + entry.getName());
				}
				if (entry.isDirectory()) {
					Files.createDirectories(target);
				} else {
					Files.createDirectories(target.getParent());
					try (InputStream in = zip.getInputStream(entry)) {
						Files.copy(in, target);
					}
				}
			}
			return info;
		}
	}
}
