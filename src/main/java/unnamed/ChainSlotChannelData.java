package unnamed;

import com.drarovan.flt.document.core.master.device.ChannelData;

public class ChainSlotChannelData {


	public static ChannelData create(final com.drarovan.flt.document.core.master.device.ChannelDevice arg0, final DataEnvironment arg1) {
		return ChannelData.create(arg0, arg1);
	}
}
