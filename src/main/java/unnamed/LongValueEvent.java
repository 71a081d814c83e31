package unnamed;

public class LongValueEvent {


	public LongValueEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer arg0, final long arg1, final boolean arg2, final String arg3) {
	}
}
