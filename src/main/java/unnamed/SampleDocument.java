package unnamed;

/** A sample file opened as a document. */
public interface SampleDocument extends SampleMetadata {
}
