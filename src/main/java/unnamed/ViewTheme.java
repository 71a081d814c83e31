/*
 * Fixed RGB colours with components from 0 to 1; each call returns a new Color.
 */
package unnamed;

/** The colours of a view. */
public class ViewTheme {
	/**
	 * The class holds no state, so one shared instance serves every caller.
	 */
	public static final ViewTheme DEFAULT = new ViewTheme();

	public Color mutedBackground() {
		return new Color(0.55f, 0.55f, 0.58f);
	}

	public Color background() {
		return new Color(0.72f, 0.74f, 0.78f);
	}

	public Color selectedBackground() {
		return new Color(0.82f, 0.86f, 0.95f);
	}

	public Color padFill() {
		return new Color(0.66f, 0.68f, 0.72f);
	}

	public Color pressFlash() {
		return new Color(1f, 1f, 1f);
	}

	public Color hardPressFlash() {
		return new Color(1f, 0.3f, 0.1f);
	}
}
