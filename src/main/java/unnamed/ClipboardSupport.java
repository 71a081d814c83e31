package unnamed;

/** The program's clipboard for the content it copies inside itself. */
public final class ClipboardSupport {

	private static Object content;

	private ClipboardSupport() {
	}

	/** Starts with an empty clipboard. */
	public static void initialize() {
		content = null;
	}
}
