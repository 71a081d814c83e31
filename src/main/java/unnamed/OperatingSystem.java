package unnamed;

/** Which operating system the program runs on, from the os.name system property. */
public class OperatingSystem {

	public static boolean isLinux() {
		return name().startsWith("linux");
	}

	public static boolean isMac() {
		return name().startsWith("mac");
	}

	public static boolean isWindows() {
		return name().startsWith("windows");
	}

	private static String name() {
		return System.getProperty("os.name", "").toLowerCase();
	}
}
