package com.drarovan.flt.prefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import unnamed.ApplicationRegistry;
import unnamed.Profile;
import unnamed.ProfileProvider;
import unnamed.ValueListener;

/**
 * The application's preferences file, as the start-up reads it: the screen profile (key "profile"),
 * the language, theme and scaling, the library and sample analysis groups. Listeners hear of a
 * change of profile and of each change once loading has finished.
 */
public class ApplicationPreferences extends HostSettings {

	private final List profileListeners = new ArrayList();
	private final List changeListeners = new ArrayList();
	private boolean loaded;

	public static ApplicationPreferences createDefault() {
		return new ApplicationPreferences();
	}

	/** Reads the file into new preferences. */
	public static ApplicationPreferences load(final File file) throws IOException {
		final ApplicationPreferences preferences = new ApplicationPreferences();
		preferences.read((File) file);
		return preferences;
	}

	/** Takes the stored profile, or the application's default one when none (or an unknown one) is stored. */
	public void resolveProfile() {
		final ProfileProvider provider = (ProfileProvider) ApplicationRegistry.getCurrent();
		final Profile profile = provider.getProfile(get("profile", ""));
		setProfileValue(profile != null ? profile : provider.getDefaultProfile());
	}

	/** Switches to the profile; the profile listeners hear of it. */
	public void setProfile(final Profile profile) {
		if (profile == getProfile()) {
			return;
		}
		setProfileValue(profile);
		storeProfileLayout();
		for (final Object listener : profileListeners) {
			((ValueListener) listener).valueChanged(null, profile);
		}
	}

	public void addProfileListener(final ValueListener listener) {
		profileListeners.add(listener);
	}

	/** Stores the profile in use, so that the next start takes it. */
	public void storeProfileLayout() {
		set("profile", getProfile().getId());
	}

	public LibraryPreferences getLibraryPreferences() {
		return new LibraryPreferences(this);
	}

	public SampleAnalysisPreferences getSampleAnalysisPreferences() {
		return new SampleAnalysisPreferences(this);
	}

	/** Puts back the default of a value that is not one of its choices. */
	public void validate() {
		try {
			ThemeSetting.valueOf(get("theme", ThemeSetting.DARK.name()));
		} catch (IllegalArgumentException e) {
			set("theme", ThemeSetting.DARK.name());
		}
		try {
			Double.parseDouble(get("scaling", "1"));
		} catch (NumberFormatException e) {
			set("scaling", "1");
		}
	}

	public ThemeSetting getTheme() {
		return ThemeSetting.valueOf(get("theme", ThemeSetting.DARK.name()));
	}

	public double getScaling() {
		return Double.parseDouble(get("scaling", "1"));
	}

	/** The language tag; empty for the system's language. */
	public String getLanguage() {
		return get("language", "");
	}

	public void setLanguage(final String language) {
		set("language", language);
	}

	public void addChangeListener(final ValueListener listener) {
		changeListeners.add(listener);
	}

	/** From now on, each change is told to the change listeners. */
	public void finishLoading() {
		loaded = true;
	}

	@Override
	void set(final String key, final String value) {
		final String oldValue = get(key, null);
		super.set(key, value);
		if (loaded && !value.equals(oldValue)) {
			for (final Object listener : changeListeners) {
				((ValueListener) listener).valueChanged(oldValue, key);
			}
		}
	}
}
