package com.drarovan.flt.prefs;

/** The editing preferences (keys "edit.*"): metronome volume, snap, grid and looping. */
public class EditSettings extends PreferenceSettings {

	EditSettings(final Preferences preferences) {
		super(preferences, "edit.");
	}

	/** Sets the metronome's volume (0 to 1); true when it changed. */
	public boolean setMetronomeVolume(final double volume) {
		final String value = Double.toString(Math.max(0, Math.min(1, volume)));
		if (value.equals(get("metronomeVolume", "0.5"))) {
			return false;
		}
		set("metronomeVolume", value);
		return true;
	}

	public boolean isSnapEnabled() {
		return Boolean.parseBoolean(get("snap", "true"));
	}

	public GridResolution getGridResolution() {
		return GridResolution.valueOf(get("grid", GridResolution.SIXTEENTH.name()));
	}

	public boolean isLooping() {
		return Boolean.parseBoolean(get("looping", "false"));
	}
}
