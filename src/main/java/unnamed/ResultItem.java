package unnamed;

/** An item of the library: its name, its kind and the resource that holds its data. */
public class ResultItem {

	private final String name;
	private final ResultType type;
	private final BrowserResource resource;

	public ResultItem(final String name, final ResultType type, final BrowserResource resource) {
		this.name = name;
		this.type = type;
		this.resource = resource;
	}

	public String getName() {
		return name;
	}

	public ResultType getType() {
		return type;
	}

	public BrowserResource getResource() {
		return resource;
	}
}
