package unnamed;

import java.util.Locale;

/** Language tags (e.g. "de-DE") to and from locales. */
public final class Locales {

	private Locales() {
	}

	/** The locale of the tag, or null when the tag names no language. */
	public static Locale parse(final String tag) {
		final Locale locale = Locale.forLanguageTag(tag);
		return locale.getLanguage().isEmpty() ? null : locale;
	}

	public static String toTag(final Locale locale) {
		return locale.toLanguageTag();
	}
}
