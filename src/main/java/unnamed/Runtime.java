package unnamed;

/** The assertion helpers under the name the node groups use (see Assertions), and the registry of their keys. */
public class Runtime extends Assertions {

	private static final RuntimeRegistry REGISTRY = new RuntimeRegistry();

	public static RuntimeRegistry getRegistry() {
		return REGISTRY;
	}
}
