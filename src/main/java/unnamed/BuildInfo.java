package unnamed;

/** The version of this build. */
public final class BuildInfo {

	private static String versionString;

	private BuildInfo() {
	}

	public static void setVersionString(final String version) {
		versionString = version;
	}
}
