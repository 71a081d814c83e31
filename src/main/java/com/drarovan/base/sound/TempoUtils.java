package com.drarovan.base.sound;

/** Reads tempos. */
public class TempoUtils {
    /** The tempo in beats a minute that a text starts with ("120", "98.5 bpm"), or 0 when it names none. */
    public static double parseTempo(final String text) {
        if (text == null) {
            return 0;
        }
        final java.util.regex.Matcher number = java.util.regex.Pattern.compile("^\\s*(\\d+(\\.\\d+)?)").matcher(text);
        return number.find() ? Double.parseDouble(number.group(1)) : 0;
    }
}
