/*
 * Holds one value and passes the old and new value to each listener when setValue changes it.
 * Setting a value equal to the current one, or null over null, notifies nobody.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A value that tells its listeners when it changes. */
public class ObservableValue {

	private final List listeners = new ArrayList();
	private Object value;

	public ObservableValue(final Object value) {
		this.value = value;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(final Object newValue) {
		final Object oldValue = value;
		if (oldValue == null ? newValue == null : oldValue.equals(newValue)) {
			return;
		}
		value = newValue;
		// Loops over a copy, so a listener may add or remove listeners while it is being called.
		for (final Object listener : new ArrayList(listeners)) {
			((ValueListener) listener).valueChanged(oldValue, newValue);
		}
	}

	public void addListener(final ValueListener listener) {
		listeners.add(listener);
	}

	public void removeListener(final ValueListener listener) {
		listeners.remove(listener);
	}
}
