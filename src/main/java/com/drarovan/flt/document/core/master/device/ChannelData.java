package com.drarovan.flt.document.core.master.device;


import unnamed.DataEnvironment;

public class ChannelData implements unnamed.DataObject {


	public static ChannelData create(final ChannelDevice arg0, final DataEnvironment arg1) {
		return null;
	}

	public Object getName() {
		return null;
	}

	public Object getSettings() {
		return null;
	}

	public Object getDeviceChainData() {
		return null;
	}

	public Object getState() {
		return null;
	}

	public Object getMixerData() {
		return null;
	}

	public Object adapt(final Class arg0) {
		return null;
	}
}
