/*
 * Wraps sample metadata in a sample view; the private constructor leaves of as the only way to
 * build one.
 */
package unnamed;

/** A view of a sample's metadata. */
public class SampleMetadataView extends SampleView {

	private final SampleMetadata source;

	private SampleMetadataView(final SampleMetadata source) {
		this.source = source;
	}

	public static SampleMetadataView of(final SampleMetadata source) {
		return new SampleMetadataView(source);
	}
}
