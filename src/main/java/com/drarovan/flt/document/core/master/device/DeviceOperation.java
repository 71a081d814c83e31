/*
 * A ChangeContext that also implements Operation, adding no members.
 */
package com.drarovan.flt.document.core.master.device;

public class DeviceOperation extends com.drarovan.ramona.core.ChangeContext implements unnamed.Operation {

}
