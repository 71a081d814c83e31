/*
 * Reports a channel moved to an index, and looks up the style and the slot for a stable id.
 */
package unnamed;

public interface ChainSlot {

	void onChannelMoved(final com.drarovan.flt.document.core.master.device.ChannelDevice channel, final int index);
	ChannelStyle getStyle();
	unnamed.DeviceSlot getSlotFor(final Object stableId);
}
