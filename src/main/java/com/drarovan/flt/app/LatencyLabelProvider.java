package com.drarovan.flt.app;

import java.util.Locale;
import com.drarovan.flt.prefs.LatencySetting;
import unnamed.LabelProvider;

/** A LatencySetting as "5.8 ms". */
public class LatencyLabelProvider implements LabelProvider {

	public LatencyLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return String.format(Locale.ROOT, "%.1f ms", ((LatencySetting) value).getMilliseconds());
	}
}
