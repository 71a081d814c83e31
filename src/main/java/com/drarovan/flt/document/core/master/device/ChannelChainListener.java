/*
 * A chain listener whose constructor takes a ChannelDevice; it adds no other methods.
 */
package com.drarovan.flt.document.core.master.device;

public class ChannelChainListener implements unnamed.ChainListener {


	public ChannelChainListener(final com.drarovan.flt.document.core.master.device.ChannelDevice channel) {
	}
}
