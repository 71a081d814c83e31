package com.drarovan.flt.prefs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A group of preferences: the keys that start with the group's prefix. */
public class PreferenceSettings {

	private final Preferences preferences;
	private final String prefix;

	PreferenceSettings(final Preferences preferences, final String prefix) {
		this.preferences = preferences;
		this.prefix = prefix;
	}

	String get(final String name, final String defaultValue) {
		return preferences.get(prefix + name, defaultValue);
	}

	void set(final String name, final String value) {
		preferences.set(prefix + name, value);
	}

	/** A list value: one item a line. */
	List getList(final String name) {
		final String value = get(name, "");
		return value.isEmpty() ? new ArrayList() : new ArrayList(Arrays.asList(value.split("\n")));
	}

	void setList(final String name, final List items) {
		set(name, String.join("\n", (List<String>) items));
	}
}
