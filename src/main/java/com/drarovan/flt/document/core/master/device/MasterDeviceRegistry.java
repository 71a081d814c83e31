/*
 * A callback that is handed a MasterDeviceBase through register.
 */
package com.drarovan.flt.document.core.master.device;

public interface MasterDeviceRegistry {

	void register(final MasterDeviceBase device);
}
