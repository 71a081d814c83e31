/*
 * INSTANCE is the one shared instance; the private constructor allows no other.
 */
package unnamed;

/** No view found. */
public final class EmptyViewTarget implements ViewTarget {

	public static final EmptyViewTarget INSTANCE = new EmptyViewTarget();

	private EmptyViewTarget() {
	}
}
