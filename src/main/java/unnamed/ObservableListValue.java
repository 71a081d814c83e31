/*
 * Reads items straight from the held list. add copies the list, appends the item and sets a new
 * unmodifiable list, which reaches the listeners through setValue.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An {@link ObservableList} read and changed item by item. */
public class ObservableListValue extends ObservableList implements ListValue {

	private List items() {
		return (List) getValue();
	}

	@Override
	public int count() {
		return items().size();
	}

	@Override
	public Object getItem(final int index) {
		return items().get(index);
	}

	public Object get(final int index) {
		return getItem(index);
	}

	public boolean isEmpty() {
		return items().isEmpty();
	}

	public void add(final Object item) {
		// Copied, because the held list is never changed in place.
		final List list = new ArrayList(items());
		list.add(item);
		setValue(Collections.unmodifiableList(list));
	}
}
