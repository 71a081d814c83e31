package com.drarovan.flt.document.core.iface;

import com.drarovan.flt.document.core.master.device.MasterDevice;
import unnamed.ConnectionState;
import unnamed.DeviceLocation;

/** A document as its editor shows it, with its link to the audio engine. */
public interface DocumentView {

	ConnectionState getState();

	void suspend();

	void resume();

	/** Shows the device, at that place in the document, as it now is. */
	void updateDevice(MasterDevice device, DeviceLocation location);
}
