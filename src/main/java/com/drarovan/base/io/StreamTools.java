package com.drarovan.base.io;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Writes values to streams. */
public class StreamTools {

	/** Writes the number as decimal text (UTF-8), so that other programs can read it, e.g. the server port file. */
	public static void writeValue(final OutputStream stream, final int value) throws IOException {
		stream.write(String.valueOf(value).getBytes(StandardCharsets.UTF_8));
		stream.flush();
	}
}
