package unnamed;

/** The saved state of a VST2 plug-in: a VST2 program file under its own extension. */
public class Vst2StateFileType extends FileType {

	private static final Vst2StateFileType INSTANCE = new Vst2StateFileType();

	private Vst2StateFileType() {
		super("VST2 State", "vststate");
	}

	public static Vst2StateFileType instance() {
		return INSTANCE;
	}
}
