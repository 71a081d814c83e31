package com.drarovan.flt.document.core.master.device;

/** The state of a device container. */
public class DeviceState extends com.drarovan.ramona.core.ChangeContext {
}
