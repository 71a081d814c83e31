package unnamed;

/**
 * The program's drawing system. Windows paint through their own graphics; this prepares icons
 * and images.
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
