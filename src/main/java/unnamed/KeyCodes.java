package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** The keys that shortcuts name. */
public class KeyCodes {

	private static final List NAMED_KEYS = Arrays.asList("Space", "Enter", "Tab", "Escape", "Backspace", "Delete", "Insert", "Home", "End", "Page Up", "Page Down", "Left", "Right", "Up", "Down");

	/** The key of that name (a letter, digit, F1 to F24 or a named key, in any case), or null. */
	public static KeyCode lookup(final String name) {
		if (name == null) {
			return null;
		}
		if (name.matches("[A-Za-z0-9]")) {
			return new KeyCode(name.toUpperCase(Locale.ROOT));
		}
		if (name.matches("(?i)F([1-9]|1[0-9]|2[0-4])")) {
			return new KeyCode(name.toUpperCase(Locale.ROOT));
		}
		for (final Object key : NAMED_KEYS) {
			if (((String) key).replace(" ", "").equalsIgnoreCase(name.replace(" ", ""))) {
				return new KeyCode((String) key);
			}
		}
		return null;
	}
}
