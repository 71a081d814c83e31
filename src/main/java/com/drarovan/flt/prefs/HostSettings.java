package com.drarovan.flt.prefs;

import com.drarovan.flt.document.file.FileLocation;
import java.io.File;
import unnamed.EditorContext;
import unnamed.KeyBindings;
import unnamed.Profile;
import unnamed.TrackList;

/**
 * The preferences as the application reads them: the user's preferences with the start-up
 * choice, the recent projects, the screen profile in use, the key bindings, and the default project,
 * engine, preset and template settings of the documents.
 */
public class HostSettings extends UserPreferences {

	private Profile profile;
	private final KeyBindings keyBindings = new KeyBindings();
	private final TrackList tracks = new TrackList();

	/** The general preferences (keys "general.*") are read through these preferences. */
	public HostSettings getGeneralPreferences() {
		return this;
	}

	public StartupAction getStartupAction() {
		try {
			return StartupAction.valueOf(get("general.startupAction", StartupAction.NEW_PROJECT.name()));
		} catch (IllegalArgumentException e) {
			return StartupAction.NEW_PROJECT;
		}
	}

	/** The recently opened projects' folders, the newest first (key "recent.projects", one a line). */
	public int getRecentProjectCount() {
		return new PreferenceSettings(this, "recent.").getList("projects").size();
	}

	public RecentProject getRecentProject(final int index) {
		return new RecentProject((String) new PreferenceSettings(this, "recent.").getList("projects").get(index));
	}

	/** The screen profile in use; set when the preferences are resolved. */
	public Profile getProfile() {
		return profile;
	}

	void setProfileValue(final Profile profile) {
		this.profile = profile;
	}

	public KeyBindings getKeyBindings() {
		return keyBindings;
	}

	/** Whether the application is the active one (key "general.active"). */
	public void setActive(final boolean active) {
		set("general.active", String.valueOf(active));
	}

	public DefaultProjectSetting getDefaultProject() {
		return new DefaultProjectSetting(this);
	}

	public ProcessingSettings getEngineSettings() {
		return new ProcessingSettings(this);
	}

	public PresetSettings getPresetSettings() {
		return new PresetSettings(this);
	}

	public TemplateSettings getTemplateSettings() {
		return new TemplateSettings(this);
	}

	/** Remembers the document's folder as the last one closed ("documents.last"). */
	public void rememberDocument(final EditorContext document) {
		set("documents.last", document.getDocument().getPath());
	}

	/** A project in the list of recent ones. */
	public RecordingSettings getRecordingSettings() {
		return new RecordingSettings(this);
	}

	public EditSettings getEditSettings() {
		return new EditSettings(this);
	}

	public FileSettings getFileSettings() {
		return new FileSettings(this);
	}

	/** The audio set-up: the devices of the audio preferences. */
	public AudioDeviceSettings getAudioSetup() {
		return getAudioPreferences().getDeviceSettings();
	}

	/** Whether audio export is offered ("export.enabled"). */
	public boolean isExportEnabled() {
		return Boolean.parseBoolean(get("export.enabled", "true"));
	}

	/** Whether audio inputs are routed to the armed track ("recording.inputRouting"). */
	public boolean isInputRoutingEnabled() {
		return Boolean.parseBoolean(get("recording.inputRouting", "false"));
	}

	public static final class RecentProject {

		private final FileLocation location;

		RecentProject(final String path) {
			final File file = new File(path);
			this.location = new FileLocation(file.getParentFile(), file.getName());
		}

		public FileLocation getLocation() {
			return location;
		}
	}

	/** The tracks of the recording set-up. */
	public TrackList getTracks() {
		return tracks;
	}

	/** The device is no longer offered for recording. */
	public void removeDevice(final com.drarovan.flt.document.core.iface.HardwareDevice device) {
		tracks.remove(device);
	}
}
