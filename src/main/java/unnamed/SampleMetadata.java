package unnamed;

/** What the library knows of a sample file. */
public interface SampleMetadata {
}
