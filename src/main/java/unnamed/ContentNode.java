package unnamed;

/** A node that a lane or a layer shows as its content. */
public interface ContentNode {
}
