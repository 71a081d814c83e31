package unnamed;

public class ValueTargets {

	/** Whether an event's source is the given target value. */
	public static boolean isSameSource(final Object source, final Object target) {
		return source == target;
	}
}
