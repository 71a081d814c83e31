package com.drarovan.flt.document.core.master.device;

import com.drarovan.base.serial.InvalidDocumentException;
import java.util.HashMap;
import unnamed.Guard;

/** A device routing as the views see it: a routing is its own view (see AbstractDeviceRouting). */
public class DeviceView extends AbstractDeviceRouting implements com.drarovan.flt.document.core.iface.ComponentView, com.drarovan.flt.document.core.iface.DeviceView, unnamed.ViewNode {


	@Override
	protected unnamed.FirstChildNode createFirstChild() {
		return new unnamed.FirstChildNode();
	}

	@Override
	protected unnamed.SecondChildNode createSecondChild() {
		return new unnamed.SecondChildNode();
	}
}
