package unnamed;

/** Which components a chooser offers. */
public interface ComponentFilter {
}
