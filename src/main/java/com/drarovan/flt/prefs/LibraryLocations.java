package com.drarovan.flt.prefs;

import java.util.List;
import unnamed.LibraryLocation;

/** The folders of the user's library ("library.locations": one path a line, the default first). */
public class LibraryLocations extends PreferenceSettings {

	LibraryLocations(final Preferences preferences) {
		super(preferences, "library.");
	}

	/** Adds the location once; as the default it goes first. */
	public void add(final LibraryLocation location, final boolean asDefault) {
		final List paths = getList("locations");
		final String path = location.getFile().getPath();
		if (asDefault) {
			paths.remove(path);
			paths.add(0, path);
		} else if (!paths.contains(path)) {
			paths.add(path);
		}
		setList("locations", paths);
	}
}
