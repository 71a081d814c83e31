/*
 * Holds a template's UUID and name as a fixed pair.
 */
package unnamed;

import java.util.UUID;

/** A template found by name. */
public class TemplateRef {

	private final UUID id;
	private final String name;

	public TemplateRef(final UUID id, final String name) {
		this.id = id;
		this.name = name;
	}

	public UUID getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
