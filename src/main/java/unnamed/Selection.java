package unnamed;

public interface Selection {

	void deselect(final com.drarovan.flt.document.core.master.device.ChannelDevice arg0);

	java.util.List getSelectedDevices();
}
