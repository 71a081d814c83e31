/*
 * Holds a plug-in's file, name, format, kind and two integer ids, all fixed at construction. It
 * builds one DeviceProperties from the name and kind, so every getProperties call returns that
 * same object.
 */
package com.drarovan.flt.library.metadata.master;

import com.drarovan.flt.device.PluginFormat;
import java.io.File;
import unnamed.DeviceProperties;
import unnamed.DeviceType;

/** A plug-in device of the library: its name, format, kind and ids. */
public class PluginMetadata extends FileMetadata {

	private final String name;
	private final PluginFormat pluginFormat;
	private final DeviceType deviceType;
	private final DeviceProperties properties;
	private final int pluginId;
	private final int subId;

	public PluginMetadata(final File file, final String name, final PluginFormat pluginFormat, final DeviceType deviceType, final int pluginId, final int subId) {
		super(file);
		this.name = name;
		this.pluginFormat = pluginFormat;
		this.deviceType = deviceType;
		// Built from the same arguments as the name and kind fields, so the two always agree.
		// MetadataEntry passes a null kind and still gets a properties object.
		this.properties = new DeviceProperties(name, deviceType);
		this.pluginId = pluginId;
		this.subId = subId;
	}

	public String getName() {
		return name;
	}

	public PluginFormat getPluginFormat() {
		return pluginFormat;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public DeviceProperties getProperties() {
		return properties;
	}

	/** The VST2 id (fxID); 0 when the file does not tell it. */
	public int getPluginId() {
		return pluginId;
	}

	/**
	 * Like pluginId, this is 0 for the Vst3Metadata and MetadataEntry instances, which pass 0 for
	 * both ids.
	 */
	public int getSubId() {
		return subId;
	}
}
