package com.drarovan.flt.app;

import unnamed.LabelProvider;

/** A ThemeSetting as "Dark". */
public class ThemeLabelProvider implements LabelProvider {

	public ThemeLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return LabelProvider.words((Enum) value);
	}
}
