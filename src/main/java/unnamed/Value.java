package unnamed;

/** A value parameter's value: a number. Two values are equal when their numbers are. */
public class Value implements RawValue {

	private final double number;

	public Value(final double number) {
		this.number = number;
	}

	public double getNumber() {
		return number;
	}

	@Override
	public boolean equals(final Object other) {
		return other instanceof Value && ((Value) other).number == number;
	}

	@Override
	public int hashCode() {
		return Double.hashCode(number);
	}
}
