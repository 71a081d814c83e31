package unnamed;

/** A document as the main window holds it. */
public interface DocumentHandle {
}
