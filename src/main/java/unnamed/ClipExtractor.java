package unnamed;

/** Extracts clips and presets from the library's files into the cache. */
public class ClipExtractor {
}
