package unnamed;

/**
 * The program's drawing system. The renderer that draws into windows comes with the window
 * pieces; until then drawing goes nowhere but icons and images can be prepared.
 */
public final class Rendering {

	private static Rendering defaultRendering;

	private Rendering() {
	}

	public static synchronized void initialize() {
		if (defaultRendering == null) {
			defaultRendering = new Rendering();
		}
	}

	public static Rendering getDefault() {
		return defaultRendering;
	}
}
