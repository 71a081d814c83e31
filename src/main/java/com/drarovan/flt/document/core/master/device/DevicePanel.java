/*
 * A ChangeContext subclass that declares nothing beyond what it inherits.
 */
package com.drarovan.flt.document.core.master.device;

public class DevicePanel extends com.drarovan.ramona.core.ChangeContext {

}
