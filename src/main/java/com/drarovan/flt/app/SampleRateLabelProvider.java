package com.drarovan.flt.app;

import java.math.BigDecimal;
import com.drarovan.flt.prefs.SampleRateSetting;
import unnamed.LabelProvider;

/** A SampleRateSetting as "44.1 kHz". */
public class SampleRateLabelProvider implements LabelProvider {

	public SampleRateLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return BigDecimal.valueOf(((SampleRateSetting) value).getHertz(), 3).stripTrailingZeros().toPlainString() + " kHz";
	}
}
