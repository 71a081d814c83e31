package unnamed;

public class TextEvent {


	public TextEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer arg0, final int arg1, final String arg2) {
	}
}
