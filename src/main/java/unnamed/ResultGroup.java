package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The items of one content source of the library (the factory or the user library). */
public class ResultGroup {

	private final String name;
	private final List results = new ArrayList();

	public ResultGroup(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List getResults() {
		return results;
	}
}
