package unnamed;

/** {@link EditorContext} under another name, and a device's target: a handle and a reference to it. */
public interface DocumentHandle extends Handle, Reference {
}
