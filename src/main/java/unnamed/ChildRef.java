package unnamed;

/** A reference to a child of a device. */
public interface ChildRef {
}
