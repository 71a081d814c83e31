package unnamed;

/**
 * What a licence covers. Only the activation server grants a licence, and its stand-in refuses, so the
 * one instance is the unlicensed one, which covers no packs.
 */
public final class LicenseInfo {

	public static final LicenseInfo UNLICENSED = new LicenseInfo();

	private LicenseInfo() {
	}

	public boolean coversAllPackages() {
		return false;
	}

	public boolean isValid() {
		return false;
	}

	/** The licence it describes; none for {@link #UNLICENSED}. */
	public HostLicense getLicense() {
		return null;
	}
}
