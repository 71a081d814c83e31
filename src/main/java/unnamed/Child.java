package unnamed;

/** A child of a device. */
public interface Child extends ChildRef {
}
