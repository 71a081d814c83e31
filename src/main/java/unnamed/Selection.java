/*
 * Lets callers deselect one channel device and list the selected devices.
 */
package unnamed;

public interface Selection {

	void deselect(final com.drarovan.flt.document.core.master.device.ChannelDevice device);

	java.util.List getSelectedDevices();
}
