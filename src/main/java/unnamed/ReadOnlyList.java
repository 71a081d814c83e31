package unnamed;

import java.util.List;

/** A list that its holder changes and others read. */
public interface ReadOnlyList extends Iterable {

	void addListener(ValueListener listener);

	Object getValue();

	List asList();

	List snapshot();

	int size();

	int count();

	boolean isEmpty();

	Object get(int index);

	int indexOf(Object element);

	boolean contains(Object element);
}
