package unnamed;

/** The index of the device presets in the library. */
public class PresetDatabase {
}
