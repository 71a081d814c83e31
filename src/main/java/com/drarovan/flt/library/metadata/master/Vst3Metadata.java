package com.drarovan.flt.library.metadata.master;

import com.drarovan.flt.device.PluginFormat;
import java.io.File;
import unnamed.DeviceType;

/** A VST3 device of the library, known by its class id. */
public class Vst3Metadata extends PluginMetadata {

	private final String classId;

	public Vst3Metadata(final File file, final String name, final DeviceType deviceType, final String classId) {
		super(file, name, PluginFormat.VST3, deviceType, 0, 0);
		this.classId = classId;
	}

	public String getClassId() {
		return classId;
	}
}
