package com.drarovan.flt.document.file;

import com.drarovan.base.serial.file.MetaDataValueException;
import com.drarovan.flt.file.format.MetadataReader;
import java.util.Map;
import unnamed.DeviceProperties;
import unnamed.DeviceType;

/** The metadata of the program's device files. */
public class DeviceFileMetadata {

	/** The device's properties: its name and kind. */
	public static DeviceProperties readProperties(final Map<String, Object> metadata) throws MetaDataValueException {
		try {
			return new DeviceProperties(MetadataReader.readName(metadata), DeviceType.valueOf(String.valueOf(metadata.get("type"))));
		} catch (final IllegalArgumentException e) {
			throw new MetaDataValueException("Invalid device type " + metadata.get("type"));
		}
	}
}
