package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

/** Message digests: SHA-256, as 64 lower-case hex digits. */
public class Digest {

	public static String hash(final byte[] bytes) {
		return HexFormat.of().formatHex(sha256().digest(bytes));
	}

	/** The digest of what the stream holds, read a buffer at a time. */
	public static String hash(final InputStream in) throws IOException {
		final MessageDigest digest = sha256();
		final byte[] buffer = new byte[65536];
		int count;
		while ((count = in.read(buffer)) > 0) {
			digest.update(buffer, 0, count);
		}
		return HexFormat.of().formatHex(digest.digest());
	}

	private static MessageDigest sha256() {
		try {
			return MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Every Java runtime has SHA-256", e);
		}
	}
}
