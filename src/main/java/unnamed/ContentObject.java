package unnamed;

/** A node that may stand in for another's content. */
public interface ContentObject {
}
