package unnamed;

import java.io.File;
import java.io.IOException;

/** Reads VST2 program files (.fxp). */
public class Vst2ProgramReader {

	/** Reads a program file's header: a program of parameters ("FxCk") or of a chunk ("FPCh"). */
	public static Vst2PresetHeader read(final File file) throws IOException {
		return Vst2PresetHeader.read(file, "FxCk", "FPCh");
	}
}
