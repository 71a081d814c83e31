package com.drarovan.flt.widget.theme;

import unnamed.WidgetThemeInfo;

/** The look of the widgets: colours and metrics. */
public class WidgetTheme {

	/** The theme that comes with the program. */
	public static WidgetThemeInfo loadDefaultThemeInfo() {
		return new WidgetThemeInfo("default");
	}
}
