package unnamed;

/** Holds the application's document registry for the parts that look it up. */
public final class DocumentRegistryHolder {

	private static DocumentRegistry registry;

	private DocumentRegistryHolder() {
	}

	public static void set(final DocumentRegistry documentRegistry) {
		registry = documentRegistry;
	}
}
