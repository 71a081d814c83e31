package unnamed;

/** An item of the library: its name, its kind and the resource that holds its data. */
public class ResultItem extends BrowserResultItem {

	private final ResultType type;
	private final BrowserResource resource;

	public ResultItem(final String name, final ResultType type, final BrowserResource resource) {
		super(name);
		this.type = type;
		this.resource = resource;
	}

	public ResultType getType() {
		return type;
	}

	public BrowserResource getResource() {
		return resource;
	}
}
