package unnamed;

public interface ChainSlot {

	void onChannelMoved(final com.drarovan.flt.document.core.master.device.ChannelDevice arg0, final int arg1);
	ChannelStyle getStyle();
	unnamed.DeviceSlot getSlotFor(final Object arg0);
}
