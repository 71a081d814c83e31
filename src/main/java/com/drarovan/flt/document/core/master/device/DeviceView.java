package com.drarovan.flt.document.core.master.device;

/** A device routing as the views see it: a routing is its own view (see AbstractDeviceRouting). */
public abstract class DeviceView extends AbstractDeviceRouting implements com.drarovan.flt.document.core.iface.ComponentView, com.drarovan.flt.document.core.iface.DeviceView, unnamed.ViewNode {

}
