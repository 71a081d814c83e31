package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The application's components by kind. */
public class ComponentRegistry {

	private final List components = new ArrayList();

	/** The components of the class. */
	public List getComponents(final Class kind) {
		final List found = new ArrayList();
		for (final Object component : components) {
			if (kind.isInstance(component)) {
				found.add(component);
			}
		}
		return found;
	}

	public void dispose() {
		components.clear();
	}
}
