/*
 * A DocumentObject that is also CopyableObject and ObjectState, whose lookup returns null.
 */
package com.drarovan.flt.document.core.master.device;

public class DocumentObject extends unnamed.DocumentObject implements com.drarovan.ramona.core.CopyableObject, com.drarovan.ramona.core.ObjectState {


	public Object lookup(final com.drarovan.flt.document.core.master.device.DocumentNode node) {
		return null;
	}
}
