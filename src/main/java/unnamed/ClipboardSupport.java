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

	/** What was last copied (a device's bytes), or null. */
	public static Object getContent() {
		return content;
	}

	public static void setContent(final Object copied) {
		content = copied;
	}
}
