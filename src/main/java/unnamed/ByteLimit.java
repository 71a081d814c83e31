package unnamed;

/** The most bytes a cache may hold. */
public class ByteLimit {

	private final int bytes;

	public ByteLimit(final int bytes) {
		this.bytes = bytes;
	}

	public boolean isExceededBy(final long amount) {
		return amount > bytes;
	}
}
