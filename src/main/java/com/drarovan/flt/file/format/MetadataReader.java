/*
 * Pulls typed values out of a metadata map. Every reader goes through read, which throws
 * MetaDataValueException naming the key when the value is absent or of another type.
 */
package com.drarovan.flt.file.format;

import com.drarovan.base.serial.file.MetaDataValueException;
import com.drarovan.flt.device.DeviceDescriptor;
import java.util.Map;
import java.util.UUID;

/** Reads the values of a file's metadata. */
public class MetadataReader {

	/** The length in seconds. */
	public static double readLength(final Map<String, Object> metadata) throws MetaDataValueException {
		// Any Number passes the check, so a Long or a Double length both come out as a double.
		return ((Number) read(metadata, "length", Number.class)).doubleValue();
	}

	public static String readName(final Map<String, Object> metadata) throws MetaDataValueException {
		return (String) read(metadata, "name", String.class);
	}

	/** The device a device file is for, by its id. */
	public static DeviceDescriptor readDevice(final Map<String, Object> metadata) throws MetaDataValueException {
		try {
			// A present string that is not a UUID makes fromString throw, and that becomes the
			// same exception type as a missing value.
			return new DeviceDescriptor(UUID.fromString((String) read(metadata, "device", String.class)));
		} catch (final IllegalArgumentException e) {
			throw new MetaDataValueException("Invalid device id " + metadata.get("device"));
		}
	}

	static Object read(final Map<String, Object> metadata, final String key, final Class type) throws MetaDataValueException {
		final Object value = metadata.get(key);
		if (!type.isInstance(value)) {
			// Null fails isInstance, so an absent key and a key mapped to null both give the
			// "Missing" message.
			throw new MetaDataValueException(value == null ? "Missing metadata value " + key : "Invalid metadata value " + key + ": " + value);
		}
		return value;
	}
}
