package unnamed;

/** A controller's view of a definition. */
public interface ControllerView {
}
