package com.drarovan.flt.prefs;

/** The recording and playback preferences the engine reads (keys "recording.*"). */
public class RecordingSettings extends PreferenceSettings {

	RecordingSettings(final Preferences preferences) {
		super(preferences, "recording.");
	}

	/** The bits of recorded samples: 16, 24 or 32 (floating point). */
	public int getBitDepth() {
		return Integer.parseInt(get("bitDepth", "24"));
	}

	public LoopLength getLoopLength() {
		return LoopLength.valueOf(get("loopLength", LoopLength.NONE.name()));
	}

	public boolean isCountInEnabled() {
		return Boolean.parseBoolean(get("countIn", "false"));
	}

	public boolean isLoopEnabled() {
		return Boolean.parseBoolean(get("loop", "false"));
	}

	public boolean isRecordArmed() {
		return Boolean.parseBoolean(get("armed", "false"));
	}

	public boolean isMonitoring() {
		return Boolean.parseBoolean(get("monitoring", "false"));
	}

	public boolean isMuted() {
		return Boolean.parseBoolean(get("muted", "false"));
	}

	public boolean isSolo() {
		return Boolean.parseBoolean(get("solo", "false"));
	}

	/** The tempo in beats per minute. */
	public double getTempo() {
		return Double.parseDouble(get("tempo", "120"));
	}

	/** The engine's buffer size in samples. */
	public int getBufferSize() {
		return Integer.parseInt(get("bufferSize", "512"));
	}

	public MeterMode getMeterMode() {
		return MeterMode.valueOf(get("meterMode", MeterMode.PEAK.name()));
	}
}
