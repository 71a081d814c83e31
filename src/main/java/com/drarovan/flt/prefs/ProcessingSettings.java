package com.drarovan.flt.prefs;

/** The audio processing settings (keys "processing.*"). */
public class ProcessingSettings extends PreferenceSettings {

	ProcessingSettings(final Preferences preferences) {
		super(preferences, "processing.");
	}

	/** The number of audio processing threads ("processing.threads"): by default one a processor. */
	public int getThreadCount() {
		final int processors = Runtime.getRuntime().availableProcessors();
		try {
			final int count = Integer.parseInt(get("threads", String.valueOf(processors)).trim());
			return count > 0 ? count : processors;
		} catch (NumberFormatException e) {
			return processors;
		}
	}

	/** How the engine processes a project ("processing.mode"). */
	public String getProcessingMode() {
		return get("mode", "realtime");
	}
}
