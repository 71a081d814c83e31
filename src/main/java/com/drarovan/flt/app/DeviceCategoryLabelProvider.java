package com.drarovan.flt.app;

import unnamed.LabelProvider;

/** A DeviceCategory as "Audio Effect". */
public class DeviceCategoryLabelProvider implements LabelProvider {

	public DeviceCategoryLabelProvider(final MainApplication application) {
		// The label needs nothing from the application
	}

	@Override
	public String getLabel(final Object value) {
		return LabelProvider.words((Enum) value);
	}
}
