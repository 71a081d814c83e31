package com.drarovan.flt.prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import unnamed.LibraryPreferencesListener;

/**
 * Where the user's files go: the documents folder (key "paths.documents", which
 * {@link PathSettings#setDocumentsPath} writes), the undo history used for recovery
 * ("paths.undoHistory") and the library ("library.location").
 */
public class LibraryPreferences extends PreferenceSettings {

	private static final List listeners = new ArrayList();

	LibraryPreferences(final Preferences preferences) {
		super(preferences, "");
	}

	public String getDocumentsLocation() {
		return get("paths.documents", new File(System.getProperty("user.home"), "Drarovan Studio").getPath());
	}

	public String getUndoHistoryLocation() {
		return get("paths.undoHistory", new File(System.getProperty("user.home"), ".DrarovanStudio" + File.separator + "undo-history").getPath());
	}

	public String getLibraryLocation() {
		return get("library.location", new File(System.getProperty("user.home"), "Drarovan Studio" + File.separator + "Library").getPath());
	}

	/** The listener hears of each library location the user adds. */
	public void addListener(final LibraryPreferencesListener listener) {
		listeners.add(listener);
	}
}
