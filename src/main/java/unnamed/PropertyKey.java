package unnamed;

/**
 * A key of the metamodel: names one property, child list, event or call of a node. Keys are equal
 * when their names are.
 */
public class PropertyKey implements ParentHost, PropertyDescriptor, Feature, EventType {

	private final String name;

	public PropertyKey(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof PropertyKey && ((PropertyKey) other).name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
