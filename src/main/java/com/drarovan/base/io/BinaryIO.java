/*
 * Writes and reads ints, strings and UUIDs in a fixed binary layout; each reader undoes its
 * matching writer, so values must be read back in the order they were written. Each call wraps the
 * stream in a new DataInputStream or DataOutputStream, and neither adds buffering, so nothing is
 * held back between calls.
 */
package com.drarovan.base.io;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/** Reads and writes values in a binary stream: ints and longs big-endian, a string as its UTF-8 length (-1 for null) and bytes. */
public class BinaryIO {

	public static void write(final OutputStream out, final int value) throws IOException {
		new DataOutputStream(out).writeInt(value);
	}

	public static void write(final OutputStream out, final String value) throws IOException {
		if (value == null) {
			// A length of -1 marks null, which readString turns back into null; an empty string
			// writes length 0 and reads back as empty.
			write(out, -1);
			return;
		}
		final byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		write(out, bytes.length);
		out.write(bytes);
	}

	public static void write(final OutputStream out, final UUID value) throws IOException {
		final DataOutputStream data = new DataOutputStream(out);
		// Sixteen bytes: the high 64 bits first, then the low, the order in which readUUID reads
		// them.
		data.writeLong(value.getMostSignificantBits());
		data.writeLong(value.getLeastSignificantBits());
	}

	public static int readInt(final InputStream in) throws IOException {
		return new DataInputStream(in).readInt();
	}

	public static String readString(final InputStream in) throws IOException {
		final int length = readInt(in);
		if (length < 0) {
			return null;
		}
		final byte[] bytes = new byte[length];
		// readFully blocks until every byte arrives and throws EOFException if the stream ends
		// first.
		new DataInputStream(in).readFully(bytes);
		return new String(bytes, StandardCharsets.UTF_8);
	}

	public static UUID readUUID(final InputStream in) throws IOException {
		final DataInputStream data = new DataInputStream(in);
		// Java evaluates arguments left to right, so the first long read becomes the high bits,
		// matching write.
		return new UUID(data.readLong(), data.readLong());
	}
}
