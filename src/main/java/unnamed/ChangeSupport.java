package unnamed;

import com.drarovan.ramona.core.ValueRef;
import java.util.ArrayList;
import java.util.List;

/** The listeners of one property of one node. A listener added twice is told once. */
public class ChangeSupport {

	private final List listeners = new ArrayList();

	public void addListener(final ChangeListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(final ChangeListener listener) {
		listeners.remove(listener);
	}

	public int getListenerCount() {
		return listeners.size();
	}

	public void fireValueChanged(final ValueRef ref, final Object newValue, final Object oldValue) {
		for (final Object listener : new ArrayList(listeners)) {
			((ChangeListener) listener).valueChanged(ref, newValue, oldValue);
		}
	}
}
