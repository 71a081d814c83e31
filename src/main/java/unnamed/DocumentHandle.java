package unnamed;

/** {@link EditorContext} under another name. */
public interface DocumentHandle {
}
