package unnamed;

/** Where a preset comes from. */
public interface PresetSource {
}
