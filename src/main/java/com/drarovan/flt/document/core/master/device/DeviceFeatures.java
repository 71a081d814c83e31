/*
 * A feature holder whose static defaults method returns null, not an instance.
 */
package com.drarovan.flt.document.core.master.device;

public class DeviceFeatures {


	public static DeviceFeatures defaults() {
		return null;
	}
}
