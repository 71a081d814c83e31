package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The header of a VST2 preset file: the plug-in it is for. */
public class Vst2PresetHeader {

	private final int pluginId;
	private final int subId;

	Vst2PresetHeader(final int pluginId, final int subId) {
		this.pluginId = pluginId;
		this.subId = subId;
	}

	/**
	 * Reads the header of a VST2 program or bank file (big-endian: "CcnK", the size, the kind, the
	 * format version, the plug-in's id and its version); the kind must be one of the given ones.
	 */
	static Vst2PresetHeader read(final File file, final String... kinds) throws IOException {
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			final byte[] magic = new byte[4];
			final byte[] kind = new byte[4];
			in.readFully(magic);
			in.readInt();
			in.readFully(kind);
			if (!"CcnK".equals(new String(magic, StandardCharsets.US_ASCII)) || !Arrays.asList(kinds).contains(new String(kind, StandardCharsets.US_ASCII))) {
				throw new IOException("Not a VST2 " + String.join(" or ", kinds) + " file: " + file);
			}
			in.readInt();
			final int pluginId = in.readInt();
			return new Vst2PresetHeader(pluginId, in.readInt());
		} catch (final EOFException e) {
			throw new IOException("Truncated VST2 preset file: " + file, e);
		}
	}

	/** The plug-in's unique id (fxID). */
	public int getPluginId() {
		return pluginId;
	}

	/** The plug-in's version (fxVersion). */
	public int getSubId() {
		return subId;
	}
}
