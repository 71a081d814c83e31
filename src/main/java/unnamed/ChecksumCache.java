package unnamed;

import java.io.File;
import java.io.IOException;

/** Remembers the checksums of files, so that an unchanged file is not read again. */
public interface ChecksumCache {

	/** The SHA-256 checksum of the file's content (64 lower-case hex digits). */
	String getChecksum(File file) throws IOException;
}
