package com.drarovan.flt.document.core.iface;

import unnamed.ConnectionState;

/** A device that is connected to the audio engine and can be suspended and resumed. */
public interface HardwareDevice {

	ConnectionState getConnectionState();

	void suspend();

	void resume();

	/** The files the device's document uses. */
	unnamed.DocumentEntryList getEntryList();
}
