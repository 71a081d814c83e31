package com.drarovan.flt.document.core.master.device;

/**
 * A device as the rest of the program sees it: a device is its own view, so this is the device
 * class itself, the one concrete subclass of AbstractDevice.
 */
public abstract class Device extends AbstractDevice implements unnamed.Device, com.drarovan.ramona.core.CoreObject {
}
