package com.drarovan.flt.document.core.master.device;

import unnamed.PropertyKey;

/** A slot of a device chain, holding a device. */
public class Slot extends com.drarovan.ramona.core.ChangeContext implements unnamed.SlotNode {


	public Object getContainer() {
		return getParent();
	}
}
