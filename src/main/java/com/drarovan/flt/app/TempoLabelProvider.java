package com.drarovan.flt.app;

import java.util.Locale;
import unnamed.LabelProvider;
import unnamed.Tempo;

/** A Tempo as "120.00 BPM". */
public class TempoLabelProvider implements LabelProvider {

	public TempoLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return String.format(Locale.ROOT, "%.2f BPM", ((Tempo) value).getBeatsPerMinute());
	}
}
