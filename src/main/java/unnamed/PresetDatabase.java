package unnamed;

/** The index of the device presets in the library, from the extensions and the controller scripts. */
public class PresetDatabase {

	public PresetDatabase(final ExtensionManager extensions, final ControllerScriptManager scripts) {
	}
}
