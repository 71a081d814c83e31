/*
 * Holds a size in bytes, fixed at construction.
 */
package unnamed;

public class FileSize {

	private final long bytes;

	public FileSize(final long bytes) {
		this.bytes = bytes;
	}

	public long getBytes() {
		return bytes;
	}
}
