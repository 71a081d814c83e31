/*
 * Holds thirteen licence terms, each set once by the constructor and read back unchanged by its
 * getter; the copy constructor passes every term of another instance back through that
 * constructor. Three methods ignore the terms: coversAllPackages and isValid return false and
 * getLicense returns null for any instance, so only a subclass overriding them can change that.
 */
package unnamed;

/**
 * What a licence covers, and the limits it sets a project. Only the activation server grants a
 * licence, and its stand-in refuses, so the application holds the unlicensed one: the demo, which
 * covers no packs, may neither save nor export, and is in trial mode.
 */
public class LicenseInfo {

	/**
	 * Edition "demo", track, scene and device limits of -1, all seven permission flags false, an
	 * expiry of 0 and trial mode on.
	 */
	public static final LicenseInfo UNLICENSED = new LicenseInfo("demo", -1, -1, -1, false, false, false, false, false, false, false, 0, true);

	private final String edition;
	private final int trackLimit;
	private final int sceneLimit;
	private final int deviceLimit;
	private final boolean pluginsAllowed;
	private final boolean controllersAllowed;
	private final boolean modulatorsAllowed;
	private final boolean exportAllowed;
	private final boolean recordingAllowed;
	private final boolean surroundAllowed;
	private final boolean gridAllowed;
	private final long expiry;
	private final boolean trialMode;

	/**
	 * Parameters follow the field order, and the copy constructor passes them in that same order,
	 * so a new term must be added to both in step.
	 */
	public LicenseInfo(final String edition, final int trackLimit, final int sceneLimit, final int deviceLimit, final boolean pluginsAllowed, final boolean controllersAllowed,
			final boolean modulatorsAllowed, final boolean exportAllowed, final boolean recordingAllowed, final boolean surroundAllowed, final boolean gridAllowed,
			final long expiry, final boolean trialMode) {
		this.edition = edition;
		this.trackLimit = trackLimit;
		this.sceneLimit = sceneLimit;
		this.deviceLimit = deviceLimit;
		this.pluginsAllowed = pluginsAllowed;
		this.controllersAllowed = controllersAllowed;
		this.modulatorsAllowed = modulatorsAllowed;
		this.exportAllowed = exportAllowed;
		this.recordingAllowed = recordingAllowed;
		this.surroundAllowed = surroundAllowed;
		this.gridAllowed = gridAllowed;
		this.expiry = expiry;
		this.trialMode = trialMode;
	}

	/**
	 * Protected, so only subclasses and code in this package can copy another instance.
	 */
	protected LicenseInfo(final LicenseInfo other) {
		this(other.edition, other.trackLimit, other.sceneLimit, other.deviceLimit, other.pluginsAllowed, other.controllersAllowed, other.modulatorsAllowed,
				other.exportAllowed, other.recordingAllowed, other.surroundAllowed, other.gridAllowed, other.expiry, other.trialMode);
	}

	public boolean coversAllPackages() {
		return false;
	}

	public String getEdition() {
		return edition;
	}

	public int getTrackLimit() {
		return trackLimit;
	}

	public int getSceneLimit() {
		return sceneLimit;
	}

	public int getDeviceLimit() {
		return deviceLimit;
	}

	public boolean getPluginsAllowed() {
		return pluginsAllowed;
	}

	public boolean getControllersAllowed() {
		return controllersAllowed;
	}

	public boolean getModulatorsAllowed() {
		return modulatorsAllowed;
	}

	public boolean getExportAllowed() {
		return exportAllowed;
	}

	public boolean getRecordingAllowed() {
		return recordingAllowed;
	}

	public boolean getSurroundAllowed() {
		return surroundAllowed;
	}

	public boolean getGridAllowed() {
		return gridAllowed;
	}

	public long getExpiry() {
		return expiry;
	}

	public boolean getTrialMode() {
		return trialMode;
	}

	/**
	 * False for every instance, UNLICENSED or not, since no term is consulted.
	 */
	public boolean isValid() {
		return false;
	}

	/** The licence it describes; none for {@link #UNLICENSED}. */
	public HostLicense getLicense() {
		return null;
	}
}
