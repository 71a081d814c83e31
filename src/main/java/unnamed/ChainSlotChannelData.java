/*
 * A static entry point that hands channel data creation straight to ChannelData.create with the
 * same arguments.
 */
package unnamed;

import com.drarovan.flt.document.core.master.device.ChannelData;

public class ChainSlotChannelData {


	public static ChannelData create(final com.drarovan.flt.document.core.master.device.ChannelDevice channel, final DataEnvironment env) {
		return ChannelData.create(channel, env);
	}
}
