package unnamed;

public class NamedEvent {


	public NamedEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceContainer arg0, final int arg1, final String arg2) {
	}

	public NamedEvent(final com.drarovan.flt.document.core.master.device.AbstractMasterDeviceRoute arg0, final unnamed.EventType arg1, final String arg2) {
	}
}
