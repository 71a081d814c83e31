package unnamed;

/** A document as the main window holds it, and as a device's target: a handle and a reference to it. */
public interface DocumentHandle extends Handle, Reference {
}
