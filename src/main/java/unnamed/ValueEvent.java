package unnamed;

/** A change of a value, told to the value's listeners; its source is the value that changed. */
public class ValueEvent {

	private final Object source;

	public ValueEvent(final Object source) {
		this.source = source;
	}

	public ValueEvent(final com.drarovan.flt.document.core.master.device.AbstractMasterDeviceRoute arg0, final unnamed.EventType arg1, final double arg2) {
		this.source = arg0;
	}

	public ValueEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceChain arg0, final float arg1) {
		this.source = arg0;
	}

	public Object getSource() {
		return source;
	}
}
