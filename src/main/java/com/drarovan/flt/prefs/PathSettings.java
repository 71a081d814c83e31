package com.drarovan.flt.prefs;

/** The folders the user chose (keys "paths.undoHistory", "paths.documents"). */
public class PathSettings extends PreferenceSettings {

	PathSettings(final Preferences preferences) {
		super(preferences, "paths.");
	}

	public void setUndoHistoryPath(final String path) {
		set("undoHistory", path);
	}

	public void setDocumentsPath(final String path) {
		set("documents", path);
	}
}
