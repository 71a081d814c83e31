package com.drarovan.flt.prefs;

/** The sample analysis cache and threads (keys "sampleAnalysis.*"). */
public class SampleAnalysisPreferences extends PreferenceSettings {

	SampleAnalysisPreferences(final Preferences preferences) {
		super(preferences, "sampleAnalysis.");
	}

	/** The folder the user chose for the cache; empty for the default one. */
	public String getCacheLocation() {
		return get("cacheLocation", "");
	}

	public void setCacheLocation(final String location) {
		set("cacheLocation", location);
	}

	/** The cache folder that was in use before the user chose another; empty when there is none to move. */
	public String getOldCacheLocation() {
		return get("oldCacheLocation", "");
	}

	public void setOldCacheLocation(final String location) {
		set("oldCacheLocation", location);
	}

	/** In megabytes. */
	public int getMaxCacheSize() {
		return Integer.parseInt(get("maxCacheSize", "1024"));
	}

	public int getThreadCount() {
		return Integer.parseInt(get("threadCount", "1"));
	}
}
