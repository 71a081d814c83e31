package unnamed;

/** A change of a value, told to the value's listeners; its source is the value that changed. */
public class ValueEvent {

	private final Object source;

	public ValueEvent(final Object source) {
		this.source = source;
	}

	public ValueEvent(final com.drarovan.flt.document.core.master.device.AbstractMasterDeviceRoute source, final unnamed.EventType type, final double value) {
		this.source = source;
	}

	public ValueEvent(final com.drarovan.flt.document.core.master.device.AbstractDeviceChain source, final float value) {
		this.source = source;
	}

	public Object getSource() {
		return source;
	}
}
