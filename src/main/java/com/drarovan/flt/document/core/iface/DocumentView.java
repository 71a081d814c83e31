package com.drarovan.flt.document.core.iface;

import com.drarovan.flt.document.core.master.device.MasterDevice;
import com.drarovan.flt.prefs.EnginePreferences;
import unnamed.ConnectionState;
import unnamed.DeviceLocation;
import unnamed.EngineTarget;

/**
 * A document as its editor shows it: loaded or not, shown in its own window or not, its engine link
 * and whether it is connected to the engine.
 */
public interface DocumentView {

	boolean isLoaded();

	boolean isDetached();

	EnginePreferences getEngineLink();

	void setFocusTarget(EngineTarget target);

	void setSelectionTarget(EngineTarget target);

	ConnectionState getState();

	void suspend();

	void resume();

	/** Shows the device, at that place in the document, as it now is. */
	void updateDevice(MasterDevice device, DeviceLocation location);
}
