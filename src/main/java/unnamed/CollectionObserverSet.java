package unnamed;

import com.drarovan.ramona.core.ChangeContext;
import com.drarovan.ramona.core.ValueRef;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The listeners of the list properties of one node, each registered for one property (a
 * reference); a change of a property reaches the listeners registered for an equal reference.
 */
public class CollectionObserverSet {

	private final List refs = new ArrayList();
	private final List listeners = new ArrayList();

	public void addListener(final Object ref, final CollectionListener listener) {
		refs.add(ref);
		listeners.add(listener);
	}

	public void removeListener(final Object ref, final CollectionListener listener) {
		for (int i = 0; i < listeners.size(); i++) {
			if (listeners.get(i) == listener && sameProperty(refs.get(i), ref)) {
				refs.remove(i);
				listeners.remove(i);
				return;
			}
		}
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
		for (final Object listener : matching(ref)) {
			((CollectionListener) listener).itemsInserted(ref, index, count);
		}
	}

	public void fireRemoved(final Object ref, final int index, final int count) {
		for (final Object listener : matching(ref)) {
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

	private List matching(final Object ref) {
		final List found = new ArrayList();
		for (int i = 0; i < listeners.size(); i++) {
			if (sameProperty(refs.get(i), ref)) {
				found.add(listeners.get(i));
			}
		}
		return found;
	}

	/** Two references name the same property: same owner and equal key, whatever their class. */
	private static boolean sameProperty(final Object a, final Object b) {
		return owner(a) == owner(b) && Objects.equals(key(a), key(b));
	}

	private static Object owner(final Object ref) {
		return ref instanceof ValueRef ? ((ValueRef) ref).getOwner() : ((ChangeContext) ref).getParent();
	}

	private static Object key(final Object ref) {
		return ref instanceof ValueRef ? ((ValueRef) ref).getKey() : ((ChangeContext) ref).getParentKey();
	}
}
