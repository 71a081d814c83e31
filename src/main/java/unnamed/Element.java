package unnamed;

/** An element of a node group's lists. */
public interface Element {
}
