/*
 * A ChangeContext subtype; DeviceContainerNode.createChild makes a new one on every call.
 */
package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

public class ContainerOwner extends com.drarovan.ramona.core.ChangeContext {

}
