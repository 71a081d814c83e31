/*
 * Keeps a list as the value of an ObservableValue. Each add or remove copies the current list,
 * changes the copy and sets it as a new unmodifiable value, so listeners get both the old and the
 * new list. A list that was already handed out is never changed. Reads go straight to the current
 * list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** A list held as an observable value: each change sets a new list. */
public class ObservableList extends ObservableValue implements ReadOnlyList, ListValue {

	public ObservableList() {
		super(Collections.unmodifiableList(new ArrayList()));
	}

	public List toList() {
		return asList();
	}

	@Override
	public List asList() {
		return (List) getValue();
	}

	/** A copy of the elements, safe to iterate while the list changes. */
	@Override
	public List snapshot() {
		return new ArrayList(asList());
	}

	@Override
	public int size() {
		return asList().size();
	}

	@Override
	public int count() {
		return size();
	}

	@Override
	public boolean isEmpty() {
		return asList().isEmpty();
	}

	@Override
	public Object getItem(final int index) {
		return get(index);
	}

	@Override
	public Object get(final int index) {
		return asList().get(index);
	}

	@Override
	public int indexOf(final Object element) {
		return asList().indexOf(element);
	}

	@Override
	public boolean contains(final Object element) {
		return asList().contains(element);
	}

	@Override
	public Iterator iterator() {
		// Iterates a copy, so changing the list during the loop does not disturb it.
		return snapshot().iterator();
	}

	public void add(final Object element) {
		add(size(), element);
	}

	/**
	 * An index outside 0..size() makes ArrayList.add throw before any value is set.
	 */
	public void add(final int index, final Object element) {
		final List list = snapshot();
		list.add(index, element);
		setValue(Collections.unmodifiableList(list));
	}

	public void remove(final Object element) {
		final List list = snapshot();
		// Removing an element that is absent sets no value and notifies no listener.
		if (list.remove(element)) {
			setValue(Collections.unmodifiableList(list));
		}
	}
}
