/*
 * Static boolean checks meant to sit inside assert statements, so they run only when assertions
 * are enabled.
 */
package unnamed;

/**
 * The assertion helpers. Each returns its argument, so that a call sits inside {@code assert}:
 * {@code assert Assertions.isTrue(condition);}
 */
public class Assertions {

	public static boolean isTrue(final boolean condition) {
		return condition;
	}

	public static boolean check(final boolean condition) {
		return condition;
	}

	public static boolean verify(final boolean condition) {
		return condition;
	}

	public static boolean checkArgument(final boolean condition) {
		return condition;
	}

	public static boolean checkState(final boolean condition) {
		return condition;
	}

	/**
	 * The one-argument forms just return the condition and leave failing to assert. This form
	 * throws AssertionError with the message itself, so it also fails outside an assert.
	 */
	public static boolean check(final boolean condition, final String message) {
		if (!condition) {
			throw new AssertionError(message);
		}
		return true;
	}

	public static boolean checkCondition(final boolean condition) {
		return condition;
	}

	public static boolean checkTrue(final boolean condition) {
		return condition;
	}

	public static boolean require(final boolean condition) {
		return condition;
	}

	/**
	 * Delegates to check(condition, message), so it throws rather than returning false.
	 */
	public static boolean isTrue(final boolean condition, final String message) {
		return check(condition, message);
	}

	public static boolean that(final boolean condition) {
		return condition;
	}
}
