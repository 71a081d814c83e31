/*
 * Hands out a fresh, empty ClipboardContent on every call.
 */
package unnamed;

/** Makes clipboard content. */
public final class ClipboardFactory {

	private ClipboardFactory() {
	}

	public static Object create(final ContentKind kind, final TaskManager context) {
		return new ClipboardContent();
	}
}
