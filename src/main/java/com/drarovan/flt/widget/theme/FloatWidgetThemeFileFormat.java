package com.drarovan.flt.widget.theme;

import java.io.File;

/** Reads widget theme files from the theme resources folder. */
public final class FloatWidgetThemeFileFormat {

	private static File resources;

	private FloatWidgetThemeFileFormat() {
	}

	public static void initialize(final File themeResources) {
		resources = themeResources;
	}
}
