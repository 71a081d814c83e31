package unnamed;

/** A slot of the clip launcher, by its index. */
public class ClipSlot {

	private final int index;

	public ClipSlot(final int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
