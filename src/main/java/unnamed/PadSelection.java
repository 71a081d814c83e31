package unnamed;

/** The selected pad's device of a drum machine. */
public class PadSelection extends ObservableValue {

	public PadSelection() {
		super(null);
	}

	public Object get() {
		return getValue();
	}

	public boolean contains(final Object device) {
		return device != null && device == getValue();
	}
}
