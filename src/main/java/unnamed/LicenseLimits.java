package unnamed;

/**
 * The limits a licence sets a project: {@code MainApplication.applySettings} copies them from the
 * {@link LicenseInfo} and applies them. A limit below zero is no limit.
 */
public class LicenseLimits {

	private Project project;
	private String edition = "";
	private int trackLimit = -1;
	private int sceneLimit = -1;
	private int deviceLimit = -1;
	private boolean pluginsAllowed;
	private boolean controllersAllowed;
	private boolean modulatorsAllowed;
	private boolean exportAllowed;
	private boolean recordingAllowed;
	private boolean surroundAllowed;
	private boolean gridAllowed;
	private long expiry;
	private boolean trialMode = true;

	public void setEdition(final String edition) {
		this.edition = edition;
	}

	public void setTrackLimit(final int trackLimit) {
		this.trackLimit = trackLimit;
	}

	public void setSceneLimit(final int sceneLimit) {
		this.sceneLimit = sceneLimit;
	}

	public void setDeviceLimit(final int deviceLimit) {
		this.deviceLimit = deviceLimit;
	}

	public void setPluginsAllowed(final boolean pluginsAllowed) {
		this.pluginsAllowed = pluginsAllowed;
	}

	public void setControllersAllowed(final boolean controllersAllowed) {
		this.controllersAllowed = controllersAllowed;
	}

	public void setModulatorsAllowed(final boolean modulatorsAllowed) {
		this.modulatorsAllowed = modulatorsAllowed;
	}

	public void setExportAllowed(final boolean exportAllowed) {
		this.exportAllowed = exportAllowed;
	}

	public void setRecordingAllowed(final boolean recordingAllowed) {
		this.recordingAllowed = recordingAllowed;
	}

	public void setSurroundAllowed(final boolean surroundAllowed) {
		this.surroundAllowed = surroundAllowed;
	}

	public void setGridAllowed(final boolean gridAllowed) {
		this.gridAllowed = gridAllowed;
	}

	public void setExpiry(final long expiry) {
		this.expiry = expiry;
	}

	public void setTrialMode(final boolean trialMode) {
		this.trialMode = trialMode;
	}

	/** Holds the project to these limits from now on. */
	public void applyTo(final Project project) {
		this.project = project;
	}

	/** Within its limits a project may be saved: not in trial (demo) mode, not expired, no more tracks or scenes than allowed. */
	public boolean allowsSaving() {
		return !trialMode && (expiry <= 0 || System.currentTimeMillis() < expiry) && !exceeds(trackLimit, project == null ? 0 : project.getContent().getTracks().size())
				&& !exceeds(sceneLimit, project == null ? 0 : project.getContent().getSceneCount());
	}

	public boolean allowsExport() {
		return exportAllowed && allowsSaving();
	}

	private static boolean exceeds(final int limit, final int count) {
		return limit >= 0 && count > limit;
	}
}
