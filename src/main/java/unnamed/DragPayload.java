package unnamed;

/** What is dragged. */
public interface DragPayload {
}
