/*
 * Lists sample encodings, each fixed at creation with its bit depth and whether its samples are
 * floating point.
 */
package unnamed;

public enum SampleFormat {
	INT16(16, false), INT24(24, false), FLOAT32(32, true);

	private final int bits;
	private final boolean floatingPoint;

	SampleFormat(final int bits, final boolean floatingPoint) {
		this.bits = bits;
		this.floatingPoint = floatingPoint;
	}

	public int getBits() {
		return bits;
	}

	public boolean isFloatingPoint() {
		return floatingPoint;
	}
}
