package unnamed;

/** One result of a browser session: a thing found, by its name. */
public class BrowserResultItem {

	private final String name;

	public BrowserResultItem(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
