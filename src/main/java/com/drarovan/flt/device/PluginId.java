package com.drarovan.flt.device;

/** The id of a plug-in device. */
public interface PluginId extends DeviceId {

	/** This id without its version. */
	PluginId getBaseId();
}
