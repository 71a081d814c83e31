package unnamed;

/**
 * The multi-sample format: a preset's bundle folder is named after the file, with "#N" after the
 * name for the N-th preset of it (none for the first), and a zone's sample lies at its path in it.
 */
public final class MultisampleFormat {

	private static final MultisampleFormat instance = new MultisampleFormat();

	public static MultisampleFormat getInstance() {
		return instance;
	}

	/** The index of the bundle's preset; -1 when the name has a "#" with no index after it. */
	public int getPresetIndex(final String bundleName) {
		final int hash = bundleName.lastIndexOf('#');
		if (hash < 0) {
			return 0;
		}
		try {
			return Integer.parseInt(bundleName.substring(hash + 1));
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	public String getSamplePath(final SampleInfo sample) {
		return sample.getPath();
	}
}
