package unnamed;

/** A size that stays as given. */
public class FixedSize {
	final long size;

	public FixedSize(final long size) {
		this.size = size;
	}
}
