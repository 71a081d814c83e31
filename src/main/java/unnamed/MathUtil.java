package unnamed;

/** Arithmetic helpers, and the rounding of view coordinates to the pixel grid. */
public final class MathUtil {

	private MathUtil() {
	}

	public static int clamp(final int value, final int min, final int max) {
		return Math.max(min, Math.min(max, value));
	}

	/** The middle of the pixel a coordinate falls in, where a one pixel line is sharp. */
	public static double snapToPixel(final double x) {
		return Math.floor(x) + 0.5;
	}

	public static double snap(final double x) {
		return Math.floor(x);
	}

	public static double toPixelFloor(final double x) {
		return Math.floor(x);
	}

	public static double toPixelCeil(final double x) {
		return Math.ceil(x);
	}

	public static double roundDown(final double x) {
		return Math.floor(x);
	}

	public static double clamp(final double value, final double min, final double max) {
		return Math.max(min, Math.min(max, value));
	}
}
