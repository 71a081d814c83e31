package unnamed;

/** A document as a device's target: a handle and a reference to it. */
public interface DocumentHandle extends Handle, Reference {
}
