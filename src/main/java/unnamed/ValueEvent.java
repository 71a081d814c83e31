package unnamed;

public class ValueEvent {


	public ValueEvent(final com.drarovan.flt.document.core.master.device.AbstractMasterDeviceRoute arg0, final unnamed.EventType arg1, final double arg2) {
	}

	public ValueEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceChain arg0, final float arg1) {
	}
}
