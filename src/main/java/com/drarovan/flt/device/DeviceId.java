package com.drarovan.flt.device;

/**
 * Identifies a kind of device. {@link #toString()} gives the text form that
 * {@link PluginDeviceId#parse(String)} reads back.
 */
public interface DeviceId {

	/** A key naming the type of device regardless of its version. */
	String getTypeKey();

	/** Whether the other id names the same device, whatever its version. */
	boolean matchesId(DeviceId otherId);

	/** Whether a device of this id can stand in for one of the other id. */
	boolean isCompatibleWith(DeviceId otherId);

	/** The version as text; "0" denotes 'no version'. */
	String getVersionText();

	DeviceId toUnversioned();
}
