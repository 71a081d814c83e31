package com.drarovan.flt.document.core.master.device;

import java.util.HashMap;
import com.drarovan.ramona.core.BoolValueRef;
import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ColorValueRef;
import com.drarovan.ramona.core.CoreObject;
import com.drarovan.ramona.core.EditSession;
import com.drarovan.ramona.core.ObjectValueRef;
import com.drarovan.ramona.core.StringValueRef;
import unnamed.Chain;
import unnamed.ChangeListener;
import unnamed.ChangeSupport;
import unnamed.Color;
import unnamed.Container;
import unnamed.ContextNode;
import unnamed.ContextScope;
import unnamed.DeviceChain;
import unnamed.DeviceContainer;
import unnamed.DeviceModel;
import unnamed.DocumentObject;
import unnamed.Guard;
import unnamed.ModelContext;
import unnamed.PropertyKey;

/**
 * A device as the rest of the program sees it: a device is its own view, so this is the device
 * class itself, the one concrete subclass of AbstractDevice.
 */
public class Device extends AbstractDevice implements unnamed.Device, com.drarovan.ramona.core.CoreObject, unnamed.DeviceItem {

	/** A new device in {@code container}, with its chain when it has one. */
	public static Device create(final String name, final unnamed.DeviceContainer container, final unnamed.DeviceChain chain) {
		final Device device = new Device();
		device.setup(name, container, chain, true);
		return device;
	}

	/** Its parameters, which the controllers' remote controls follow while it is selected. */
	private final java.util.List parameters = new java.util.ArrayList();

	public java.util.List getParameters() {
		return parameters;
	}

}
