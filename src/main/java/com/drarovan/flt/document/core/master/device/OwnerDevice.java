/*
 * A ModelObject that is an OwnerNode and OwnerHandle; lookup always returns null.
 */
package com.drarovan.flt.document.core.master.device;

public class OwnerDevice extends unnamed.ModelObject implements com.drarovan.ramona.core.OwnerNode, unnamed.OwnerHandle {


	public Object lookup(final com.drarovan.flt.document.core.master.device.DocumentNode node) {
		return null;
	}
}
