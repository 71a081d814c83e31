package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The application's list of document items (as {@link DocumentItemQueue} and {@link ViewRegistrar} too). */
public class ItemList implements DocumentItemQueue, ViewRegistrar {

	private final List items = new ArrayList();

	@Override
	public void add(final ListItem item) {
		items.add(item);
	}

	@Override
	public void register(final ListItem item) {
		add(item);
	}

	public void removeItem(final ListItem item) {
		items.remove(item);
	}

	public List getItems() {
		return Collections.unmodifiableList(new ArrayList(items));
	}
}
