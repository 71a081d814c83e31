package unnamed;

import java.util.Locale;

/** Turns a value of one type into the text the user sees for it. */
public interface LabelProvider {

	String getLabel(Object value);

	/** HARMONIC_MINOR as "Harmonic Minor". */
	static String words(final Enum value) {
		final StringBuilder text = new StringBuilder();
		for (final String word : value.name().split("_")) {
			text.append(text.length() == 0 ? "" : " ").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
		}
		return text.toString();
	}
}
