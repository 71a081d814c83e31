package unnamed;

/** Turns a colour value of the model (a Color or an RGB int) into a Color. */
public final class ColorConversion {

	private ColorConversion() {
	}

	public static Color toColor(final Object value) {
		final Object color = value instanceof ObservableValue ? ((ObservableValue) value).getValue() : value;
		if (color instanceof Integer) {
			final int rgb = (Integer) color;
			return new Color((rgb >> 16 & 255) / 255f, (rgb >> 8 & 255) / 255f, (rgb & 255) / 255f);
		}
		return (Color) color;
	}
}
