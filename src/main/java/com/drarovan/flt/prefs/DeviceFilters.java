package com.drarovan.flt.prefs;

import com.drarovan.flt.device.DeviceDescriptor;

/** The devices the user marked as favourites or hid (keys "devices.favorites", "devices.hidden": one device id a line). */
public class DeviceFilters extends PreferenceSettings {

	DeviceFilters(final Preferences preferences) {
		super(preferences, "devices.");
	}

	public boolean isFavorite(final DeviceDescriptor device) {
		return getList("favorites").contains(device.getId().toString());
	}

	public boolean isHidden(final DeviceDescriptor device) {
		return getList("hidden").contains(device.getId().toString());
	}
}
