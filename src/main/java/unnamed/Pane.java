package unnamed;

/** A pane of the main window. */
public class Pane {

	private final String name;

	Pane(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
