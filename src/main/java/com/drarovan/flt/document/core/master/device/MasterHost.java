package com.drarovan.flt.document.core.master.device;


import com.drarovan.ramona.core.ObjectWriter;

public interface MasterHost {

	void childAttached(final ChannelDevice arg0);
	<T> T findAncestor(final Class<T> type);
	void childRemoved(final ChannelDevice arg0);
	DeviceView getView();
	void writeReference(final ObjectWriter arg0);
	unnamed.SelectedItemHolder getSelection();
}
