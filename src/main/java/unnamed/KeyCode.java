package unnamed;

/** A key of the keyboard, by the name its labels show. */
public class KeyCode {

	private final String name;

	KeyCode(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
