package unnamed;

/** What a drop does. */
public interface DropTarget {

	void drop();
}
