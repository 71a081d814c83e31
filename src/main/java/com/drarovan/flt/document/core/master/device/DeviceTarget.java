/*
 * A node of this package that takes on the target, child-target and item roles through interfaces.
 * Its lookup returns null for any node.
 */
package com.drarovan.flt.document.core.master.device;

public class DeviceTarget extends com.drarovan.flt.document.core.master.device.DocumentNode implements com.drarovan.ramona.core.TargetView, com.drarovan.flt.document.core.master.device.ChildTarget, unnamed.ItemTarget, unnamed.ItemView {


	public Object lookup(final com.drarovan.flt.document.core.master.device.DocumentNode node) {
		return null;
	}
}
