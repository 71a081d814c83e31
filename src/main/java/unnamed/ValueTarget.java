package unnamed;

/** A value an editor sets. */
public interface ValueTarget {
}
