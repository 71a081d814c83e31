package unnamed;

/** A colour (0xRRGGBB) and its name, which may be empty. */
public class ColorChoice {

	private final int rgb;
	private final String name;

	public ColorChoice(final int rgb, final String name) {
		this.rgb = rgb;
		this.name = name;
	}

	public int getRgb() {
		return rgb;
	}

	public String getName() {
		return name;
	}
}
