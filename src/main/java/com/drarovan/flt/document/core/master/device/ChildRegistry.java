/*
 * Holds one static method, unregister, which takes a ChannelDevice; it has no instance state.
 */
package com.drarovan.flt.document.core.master.device;

public class ChildRegistry {


	public static void unregister(final ChannelDevice channel) {
	}
}
