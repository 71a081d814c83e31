package com.drarovan.base.platform;

import com.drarovan.base.io.FileUtil;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;
import unnamed.Debug;
import unnamed.OperatingSystem;

/** The operating system the program runs on: its folders and the machine's identity. */
public class Platform {

	private final String name;

	protected Platform(final String name) {
		this.name = name;
	}

	public static Platform getCurrent() {
		if (OperatingSystem.isWindows()) {
			return new WindowsPlatform();
		}
		return new Platform(OperatingSystem.isMac() ? "Mac" : OperatingSystem.isLinux() ? "Linux" : System.getProperty("os.name"));
	}

	@Override
	public String toString() {
		return name;
	}

	/**
	 * A stable identity of this machine: derived from /etc/machine-id where there is one (not the
	 * id itself, which should stay private), otherwise a random one stored under the user's home on
	 * first use. Null when neither can be had.
	 */
	public static UUID getMachineUuid() {
		try {
			final File machineId = new File("/etc/machine-id");
			if (machineId.isFile()) {
				final String id = FileUtil.readText(machineId).trim();
				if (!id.isEmpty()) {
					return UUID.nameUUIDFromBytes(("Drarovan machine " + id).getBytes(StandardCharsets.UTF_8));
				}
			}
			final File stored = new File(System.getProperty("user.home"), ".drarovan" + File.separator + "machine-id");
			if (stored.isFile()) {
				return UUID.fromString(FileUtil.readText(stored).trim());
			}
			final UUID uuid = UUID.randomUUID();
			stored.getParentFile().mkdirs();
			Files.write(stored.toPath(), uuid.toString().getBytes(StandardCharsets.UTF_8));
			return uuid;
		} catch (IOException | IllegalArgumentException e) {
			Debug.LOG.exception("Could not determine the machine id", e);
			return null;
		}
	}

	/** The folder for the named application's support files, per operating system's convention. */
	public static File getApplicationSupportDirectory(final String name) {
		final String home = System.getProperty("user.home");
		if (OperatingSystem.isMac()) {
			return new File(home, "Library" + File.separator + "Application Support" + File.separator + name);
		}
		if (OperatingSystem.isWindows()) {
			return new File(WindowsPlatform.getAppDataFolder(), name);
		}
		return new File(home, ".local" + File.separator + "share" + File.separator + name);
	}

	/** The named folder in the user's documents folder. */
	public static File getDocumentsDirectory(final String name) {
		return new File(new File(System.getProperty("user.home"), "Documents"), name);
	}

	/** Shows the file in the system's file browser: opens the folder that holds it (xdg-open). */
	public static void revealFile(final File file) throws IOException {
		new ProcessBuilder("xdg-open", file.getAbsoluteFile().getParent()).start();
	}

	/** The user's documents folder. */
	public static File getDocumentsFolder() {
		return new File(System.getProperty("user.home"), "Documents");
	}

	public static File getDesktopDirectory() {
		return new File(System.getProperty("user.home"), "Desktop");
	}

	/** The operating system's name and version, e.g. "Linux 6.1". */
	public static String getOperatingSystemName() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version");
	}

	/** Crashes the process in native code (a write to address 0), as a test of crash reporting. */
	public static void simulateCrashInNativeCode() {
		try {
			final Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			field.setAccessible(true);
			final Object unsafe = field.get(null);
			unsafe.getClass().getMethod("putAddress", long.class, long.class).invoke(unsafe, 0L, 0L);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot crash in native code on this Java runtime", e);
		}
	}

	/** The operating system's name, version and architecture. */
	public static String getOsDescription() {
		return System.getProperty("os.name") + " " + System.getProperty("os.version") + " (" + System.getProperty("os.arch") + ")";
	}
}
