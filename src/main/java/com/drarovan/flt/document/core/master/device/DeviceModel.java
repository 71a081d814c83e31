/*
 * A DeviceNode that is also a DeviceParent, declaring nothing itself.
 */
package com.drarovan.flt.document.core.master.device;

public class DeviceModel extends DeviceNode implements unnamed.DeviceParent {

}
