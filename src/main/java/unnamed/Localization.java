package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.MessageFormat;
import java.util.Properties;

/** The program's texts: message keys to English text in strings.properties, {0} for an argument. A key without text stands for itself. */
public final class Localization {
	private static final Properties strings = new Properties();

	static {
		try (InputStream in = Localization.class.getResourceAsStream("/strings.properties")) {
			strings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		} catch (final IOException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Localization() {
	}

	public static String get(final String key) {
		return strings.getProperty(key, key);
	}

	public static String get(final String key, final Object[] arguments) {
		return arguments == null ? get(key) : MessageFormat.format(get(key), arguments);
	}
}
