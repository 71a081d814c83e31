/*
 * A checked exception whose message is "Device not found: " followed by the key's string form.
 */
package com.drarovan.flt.document.core.master.device;

import com.drarovan.flt.device.DeviceKey;

/** No file holds the device. */
public class DeviceNotFoundException extends Exception {

	public DeviceNotFoundException(final DeviceKey key) {
		super("Device not found: " + key);
	}
}
