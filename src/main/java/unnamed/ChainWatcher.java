package unnamed;

/** The device whose chain shows: the listeners are told when it changes. */
public class ChainWatcher extends ChangeSupport {
	private Object current;

	public Object current() {
		return current;
	}

	public void setCurrent(final Object device) {
		final Object old = current;
		current = device;
		fireValueChanged(null, device, old);
	}
}
