package com.drarovan.flt.app;

import com.drarovan.flt.prefs.SampleRateSetting;
import unnamed.LabelProvider;

/** A SampleRateSetting in full, as "44100 Hz". */
public class SampleRateDetailLabelProvider implements LabelProvider {

	public SampleRateDetailLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return ((SampleRateSetting) value).getHertz() + " Hz";
	}
}
