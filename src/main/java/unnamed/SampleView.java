package unnamed;

/** A view of a sample file's metadata. */
public interface SampleView {
}
