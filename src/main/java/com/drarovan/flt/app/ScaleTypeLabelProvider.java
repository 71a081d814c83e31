package com.drarovan.flt.app;

import unnamed.LabelProvider;

/** A ScaleType as "Harmonic Minor". */
public class ScaleTypeLabelProvider implements LabelProvider {

	public ScaleTypeLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return LabelProvider.words((Enum) value);
	}
}
