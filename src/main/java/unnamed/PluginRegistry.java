package unnamed;

/** {@link ExtractedFileCache} under another name. */
public interface PluginRegistry {
}
