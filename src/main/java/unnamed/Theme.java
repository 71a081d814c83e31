package unnamed;

/** One of the program's themes. */
public class Theme {

	private final String name;

	Theme(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
