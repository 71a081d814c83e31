package com.drarovan.flt.app;

import unnamed.LabelProvider;
import unnamed.SampleFormat;

/** A SampleFormat as "24-bit" or "32-bit float". */
public class SampleFormatLabelProvider implements LabelProvider {

	public SampleFormatLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final SampleFormat format = (SampleFormat) value;
		return format.getBits() + "-bit" + (format.isFloatingPoint() ? " float" : "");
	}
}
