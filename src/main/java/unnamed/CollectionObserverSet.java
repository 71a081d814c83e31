package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one list property of one node. Each listener is added with a reference to the
 * property; a change reaches every listener of the set with the reference of the change.
 */
public class CollectionObserverSet {

	private final List listeners = new ArrayList();

	public void addListener(final Object ref, final CollectionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(final Object ref, final CollectionListener listener) {
		listeners.remove(listener);
	}

	public void addObserver(final Object ref, final CollectionListener listener) {
		addListener(ref, listener);
	}

	public void removeObserver(final Object ref, final CollectionListener listener) {
		removeListener(ref, listener);
	}

	public boolean isEmpty() {
		return listeners.isEmpty();
	}

	public void fireInserted(final Object ref, final int index, final int count) {
		for (final Object listener : new ArrayList(listeners)) {
			((CollectionListener) listener).itemsInserted(ref, index, count);
		}
	}

	public void fireRemoved(final Object ref, final int index, final int count) {
		for (final Object listener : new ArrayList(listeners)) {
			((CollectionListener) listener).itemsRemoved(ref, index, count);
		}
	}

	public void fireItemsAdded(final Object ref, final int index, final int count) {
		fireInserted(ref, index, count);
	}

	public void fireItemsRemoved(final Object ref, final int index, final int count) {
		fireRemoved(ref, index, count);
	}

	public void notifyInserted(final Object ref, final int index, final int count) {
		fireInserted(ref, index, count);
	}

	public void notifyRemoved(final Object ref, final int index, final int count) {
		fireRemoved(ref, index, count);
	}
}
