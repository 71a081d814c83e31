package unnamed;

/** The shading over a muted pad. */
public final class MuteShading {

	private MuteShading() {
	}

	public static Color create() {
		return new Color(0.2f, 0.2f, 0.2f, 0.35f);
	}
}
