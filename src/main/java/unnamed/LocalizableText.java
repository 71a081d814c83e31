package unnamed;

/** A text by message key, and the text once looked up. */
public class LocalizableText {

	private final String key;
	private final String text;

	public LocalizableText(final String key, final String text) {
		this.key = key;
		this.text = text;
	}

	public String getKey() {
		return key;
	}

	public String getText() {
		return text;
	}
}
