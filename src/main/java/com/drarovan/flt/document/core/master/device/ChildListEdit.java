package com.drarovan.flt.document.core.master.device;

public class ChildListEdit implements com.drarovan.ramona.core.UndoableEdit {


	public ChildListEdit(final com.drarovan.flt.document.core.master.device.MasterDeviceBase arg0, final java.util.List arg1) {
	}

	public void commit() {
	}

	public boolean begin(final com.drarovan.ramona.core.ChangeContext arg0, final String arg1) {
		return false;
	}
}
