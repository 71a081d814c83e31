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

	public static boolean check(final boolean condition, final String message) {
		if (!condition) {
			throw new AssertionError(message);
		}
		return true;
	}
}
