/*
 * Observer list whose constructor takes a master device route and property key.
 */
package com.drarovan.ramona.core;

public class ObserverList {


	public ObserverList(final com.drarovan.flt.document.core.master.device.AbstractMasterDeviceRoute owner, final unnamed.PropertyKey key) {
	}
}
