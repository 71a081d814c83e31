package unnamed;

import java.util.List;

/** Builds a search filter from its text within the filters of a folder. */
public final class FilterBuilder {

	private FilterBuilder() {
	}

	public static FilterSpec build(final String text, final List sources, final FilterContext context) {
		return new FilterSpec(text.trim());
	}
}
