package unnamed;

/** The program's one metadata root and one metadata provider. */
public class MetadataRegistry {

	private static final MetadataRoot ROOT = new MetadataRoot();
	private static final MetadataProvider PROVIDER = new MetadataProvider();

	public static MetadataRoot getRoot() {
		return ROOT;
	}

	public static MetadataProvider getProvider() {
		return PROVIDER;
	}
}
