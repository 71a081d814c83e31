package unnamed;

/** Text helpers for labels. */
public final class TextFormat {
    private TextFormat() {
    }

    /** The text with its first letter in upper case. */
    public static String capitalize(final String text) {
        return text.isEmpty() ? text : Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
