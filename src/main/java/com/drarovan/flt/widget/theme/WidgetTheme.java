package com.drarovan.flt.widget.theme;

import unnamed.DisplaySettings;

/** The look of the program's widgets, and its display settings. */
public class WidgetTheme {

	private final DisplaySettings displaySettings = new DisplaySettings();

	public DisplaySettings getDisplaySettings() {
		return displaySettings;
	}
}
