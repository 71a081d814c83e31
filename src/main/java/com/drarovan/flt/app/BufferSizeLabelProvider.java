package com.drarovan.flt.app;

import com.drarovan.flt.prefs.BufferSizeSetting;
import unnamed.LabelProvider;

/** A BufferSizeSetting as "256 samples". */
public class BufferSizeLabelProvider implements LabelProvider {

	public BufferSizeLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return ((BufferSizeSetting) value).getFrames() + " samples";
	}
}
