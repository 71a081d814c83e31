package unnamed;

/** The data a preset slot loads. */
public interface PresetData {
}
