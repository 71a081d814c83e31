/*
 * Single file type named "VST2 Program" for the fxp extension, reached through instance().
 */
package unnamed;

/** A VST2 program (preset) file. */
public class Vst2ProgramFileType extends FileType {

	private static final Vst2ProgramFileType INSTANCE = new Vst2ProgramFileType();

	private Vst2ProgramFileType() {
		super("VST2 Program", "fxp");
	}

	public static Vst2ProgramFileType instance() {
		return INSTANCE;
	}
}
