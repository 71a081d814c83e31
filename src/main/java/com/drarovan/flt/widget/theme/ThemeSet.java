package com.drarovan.flt.widget.theme;

import unnamed.ViewTheme;

/** The themes of the views: the colours, and the drum pads' themes by name. */
public class ThemeSet {
	public static final ThemeSet DEFAULT = new ThemeSet();

	private final ThemeSection drumPadThemes = new ThemeSection();

	public ViewTheme colors() {
		return ViewTheme.DEFAULT;
	}

	public ThemeSection drumPadThemes() {
		return drumPadThemes;
	}
}
