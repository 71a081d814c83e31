package com.drarovan.flt.document.core.master.device;

public class InsertChildrenTask {


	public InsertChildrenTask(final com.drarovan.flt.document.core.master.device.MasterDeviceBase arg0, final java.util.ArrayList arg1) {
	}
}
