package unnamed;

/** Hexadecimal text of bytes. */
public final class HashUtil {

	private HashUtil() {
	}

	/** Two lower-case hex digits a byte. */
	public static String toHex(final byte[] bytes) {
		final StringBuilder builder = new StringBuilder(bytes.length * 2);
		for (final byte b : bytes) {
			builder.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
		}
		return builder.toString();
	}
}
