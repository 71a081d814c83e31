package unnamed;

/** A search filter, kept as the text it was built from. */
public class FilterSpec {

	private final String text;

	public FilterSpec(final String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
