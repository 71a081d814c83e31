package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/** The groups of settings the program knows, each registered once by name. */
public class SettingsSchema {

	private final Set groups = new LinkedHashSet();

	public void addGroup(final String name) {
		groups.add(name);
	}
}
