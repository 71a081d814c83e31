package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** Reads the header of VST3 preset files (.vstpreset). */
public class Vst3PresetReader {

	private final String classId;

	private Vst3PresetReader(final String classId) {
		this.classId = classId;
	}

	/** Reads a VST3 preset's header: "VST3", the header version (little-endian) and the class id in 32 hex digits. */
	public static Vst3PresetReader read(final File file) throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			final byte[] magic = new byte[4];
			final byte[] classId = new byte[32];
			in.readFully(magic);
			in.readInt();
			in.readFully(classId);
			final String id = new String(classId, StandardCharsets.US_ASCII);
			if (!"VST3".equals(new String(magic, StandardCharsets.US_ASCII)) || !id.matches("[0-9A-Fa-f]{32}")) {
				throw new IOException("Not a VST3 preset file: " + file);
			}
			return new Vst3PresetReader(id);
		} catch (final EOFException e) {
			throw new IOException("Truncated VST3 preset file: " + file, e);
		}
	}

	public String getClassId() {
		return classId;
	}
}
