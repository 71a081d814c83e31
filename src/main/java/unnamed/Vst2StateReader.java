package unnamed;

import java.io.File;
import java.io.IOException;

/** Reads the saved state of a VST2 plug-in. */
public class Vst2StateReader {

	private final Vst2PresetHeader header;

	private Vst2StateReader(final Vst2PresetHeader header) {
		this.header = header;
	}

	/** Reads a saved state: a VST2 program of a chunk, as the plug-in saves its whole state. */
	public static Vst2StateReader read(final File file) throws IOException {
		return new Vst2StateReader(Vst2PresetHeader.read(file, "FPCh", "FxCk"));
	}

	public Vst2PresetHeader getHeader() {
		return header;
	}
}
