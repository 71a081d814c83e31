package com.drarovan.flt.app;

import unnamed.ControllerMapping;
import unnamed.LabelProvider;

/** A ControllerMapping as "Cutoff: CC 74, channel 1". */
public class ControllerMappingLabelProvider implements LabelProvider {

	public ControllerMappingLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		final ControllerMapping mapping = (ControllerMapping) value;
		return mapping.getParameterName() + ": CC " + mapping.getController() + ", channel " + (mapping.getChannel() + 1);
	}
}
