/*
 * An immutable numerator and denominator pair, such as 6 and 8, read through getters.
 */
package unnamed;

public class TimeSignature {

	private final int numerator;
	private final int denominator;

	public TimeSignature(final int numerator, final int denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	public int getNumerator() {
		return numerator;
	}

	public int getDenominator() {
		return denominator;
	}
}
