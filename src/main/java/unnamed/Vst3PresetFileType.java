/*
 * Holds the single shared file type for VST3 presets: "VST3 Preset", extension vstpreset.
 */
package unnamed;

/** A VST3 preset file. */
public class Vst3PresetFileType extends FileType {

	private static final Vst3PresetFileType INSTANCE = new Vst3PresetFileType();

	private Vst3PresetFileType() {
		super("VST3 Preset", "vstpreset");
	}

	public static Vst3PresetFileType instance() {
		return INSTANCE;
	}
}
