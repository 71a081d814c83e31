package unnamed;

import java.io.IOException;

/** Checks that a text holds only the given characters. */
public class HexValidator {

	public static void validate(final String text, final String allowed) throws IOException {
		for (int i = 0; i < text.length(); i++) {
			if (allowed.indexOf(text.charAt(i)) < 0) {
				throw new IOException("Invalid character '" + text.charAt(i) + "' in " + text);
			}
		}
	}
}
