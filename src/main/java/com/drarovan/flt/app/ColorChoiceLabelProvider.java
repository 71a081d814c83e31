package com.drarovan.flt.app;

import unnamed.ColorChoice;
import unnamed.LabelProvider;

/** A ColorChoice by its name, or as "#RRGGBB" when it has none. */
public class ColorChoiceLabelProvider implements LabelProvider {

	public ColorChoiceLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final ColorChoice color = (ColorChoice) value;
		final String name = color.getName();
		return name != null && !name.isEmpty() ? name : String.format("#%06X", color.getRgb() & 0xFFFFFF);
	}
}
