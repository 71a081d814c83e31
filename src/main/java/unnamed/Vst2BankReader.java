package unnamed;

import java.io.File;
import java.io.IOException;

/** Reads VST2 bank files (.fxb). */
public class Vst2BankReader {

	/** Reads a bank file's header: a bank of programs ("FxBk") or of a chunk ("FBCh"). */
	public static Vst2PresetHeader read(final File file) throws IOException {
		return Vst2PresetHeader.read(file, "FxBk", "FBCh");
	}
}
