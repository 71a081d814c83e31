package com.drarovan.flt.widget.theme;

import java.util.HashMap;
import java.util.Map;

import unnamed.Color;

/** The drum pad themes by name: an empty pad, a selected one and an unselected one. */
public class ThemeSection {
	private final Map themes = new HashMap();

	public ThemeSection() {
		themes.put("Empty Drum Pad", new DrumPadTheme(new Color(0.62f, 0.63f, 0.66f), new Color(0.35f, 0.35f, 0.38f)));
		themes.put("Unselected Drum Pad", new DrumPadTheme(new Color(0.78f, 0.8f, 0.84f), new Color(0.1f, 0.1f, 0.12f)));
		themes.put("Selected Drum Pad", new DrumPadTheme(new Color(0.86f, 0.9f, 1f), new Color(0.05f, 0.05f, 0.2f)));
	}

	public Object get(final String name) {
		return themes.get(name);
	}
}
