package unnamed;

import com.drarovan.flt.document.file.FileLocation;

/** A sample file that a zone plays. */
public final class SampleReference {

	private final FileLocation location;

	private SampleReference(final FileLocation location) {
		this.location = location;
	}

	public static SampleReference of(final FileLocation location) {
		return new SampleReference(location);
	}
}
