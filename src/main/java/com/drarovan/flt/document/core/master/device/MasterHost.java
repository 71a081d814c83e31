/*
 * What a channel's master host answers: attach and removal notices, typed ancestor lookup, its
 * view, reference writing and selection.
 */
package com.drarovan.flt.document.core.master.device;


import com.drarovan.ramona.core.ObjectWriter;

public interface MasterHost {

	void childAttached(final ChannelDevice channel);
	<T> T findAncestor(final Class<T> type);
	void childRemoved(final ChannelDevice channel);
	DeviceView getView();
	void writeReference(final ObjectWriter writer);
	unnamed.SelectedItemHolder getSelection();
}
