/*
 * Parses text of exactly three dot-separated unsigned decimal numbers into an immutable version
 * and prints it back in the same form.
 */
package unnamed;

/** A version number of the form major.minor.sub. */
public final class Version implements VersionInfo, AppVersion {

	private final int major;
	private final int minor;
	private final int sub;

	private Version(final int major, final int minor, final int sub) {
		this.major = major;
		this.minor = minor;
		this.sub = sub;
	}

	public static Version parse(final String text) throws VersionFormatException {
		// The limit -1 keeps trailing empty parts, so "1.2.3." splits into four parts and is
		// rejected instead of passing as three.
		final String[] parts = text.split("\\.", -1);
		if (parts.length != 3) {
			throw new VersionFormatException("Not a version number: " + text);
		}
		try {
			// parseUnsignedInt rejects a minus sign and an empty part, so "1.-2.3" and "1..3" both
			// fail.
			return new Version(Integer.parseUnsignedInt(parts[0]), Integer.parseUnsignedInt(parts[1]), Integer.parseUnsignedInt(parts[2]));
		} catch (final NumberFormatException e) {
			throw new VersionFormatException("Not a version number: " + text);
		}
	}

	@Override
	public int getMajor() {
		return major;
	}

	@Override
	public int getMinor() {
		return minor;
	}

	@Override
	public int getSub() {
		return sub;
	}

	@Override
	public ReleaseType getReleaseType() {
		// Every parsed version reports itself as a release.
		return ReleaseType.RELEASE;
	}

	@Override
	public String toString() {
		// Leading zeros are not kept: "01.2.3" prints as "1.2.3".
		return major + "." + minor + "." + sub;
	}
}
