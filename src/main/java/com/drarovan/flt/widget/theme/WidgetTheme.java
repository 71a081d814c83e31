package com.drarovan.flt.widget.theme;

import unnamed.DisplaySettings;
import unnamed.WidgetThemeInfo;

/** The look of the widgets (colours and metrics), and the display settings. */
public class WidgetTheme {

	private final DisplaySettings displaySettings = new DisplaySettings();

	/** The theme that comes with the program. */
	public static WidgetThemeInfo loadDefaultThemeInfo() {
		return new WidgetThemeInfo("default");
	}

	public DisplaySettings getDisplaySettings() {
		return displaySettings;
	}
}
