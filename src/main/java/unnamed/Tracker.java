package unnamed;

/** Follows the collection selected in one browser folder. */
public class Tracker {

	private final BrowserItem owner;
	private Collection current;

	public Tracker(final BrowserItem owner) {
		this.owner = owner;
	}

	public BrowserItem getOwner() {
		return owner;
	}

	public void update(final Collection collection) {
		current = collection;
	}
}
