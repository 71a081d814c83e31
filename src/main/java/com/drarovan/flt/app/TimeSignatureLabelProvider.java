package com.drarovan.flt.app;

import unnamed.LabelProvider;
import unnamed.TimeSignature;

/** A TimeSignature as "4/4". */
public class TimeSignatureLabelProvider implements LabelProvider {

	public TimeSignatureLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final TimeSignature signature = (TimeSignature) value;
		return signature.getNumerator() + "/" + signature.getDenominator();
	}
}
