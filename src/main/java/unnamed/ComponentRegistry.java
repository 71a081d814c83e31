package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The application's components: by key, and by kind. */
public interface ComponentRegistry {

	ListValue getComponentList();

	AppComponent getNamedComponent(String key);

	void registerComponent(AppComponent component);

	/** The components of the class. */
	default List getComponents(final Class kind) {
		final List found = new ArrayList();
		for (int i = 0; i < getComponentList().count(); i++) {
			if (kind.isInstance(getComponentList().getItem(i))) {
				found.add(getComponentList().getItem(i));
			}
		}
		return found;
	}

	/** Lets the components go. */
	default void dispose() {
	}
}
