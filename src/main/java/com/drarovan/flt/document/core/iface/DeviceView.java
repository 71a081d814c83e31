/*
 * A ComponentView that adds no methods; ChainDeviceBase.connect takes one.
 */
package com.drarovan.flt.document.core.iface;

public interface DeviceView extends ComponentView {

}
