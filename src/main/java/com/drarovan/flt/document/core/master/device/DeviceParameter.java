package com.drarovan.flt.document.core.master.device;

import java.util.HashMap;
import unnamed.ParameterElement;
import unnamed.TargetValue;

/** A device parameter the program creates: its device is the one above it. */
public class DeviceParameter extends AbstractDeviceParameter {

	private static final ParameterContext CONTEXT = new ParameterContext();

	@Override
	public ParameterContext getContext() {
		return CONTEXT;
	}

	@Override
	public DeviceModel getParentDevice() {
		return findAncestor(DeviceModel.class);
	}
}
