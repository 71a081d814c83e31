package unnamed;

/** The list the application adds its documents' items to. */
public interface DocumentItemQueue {

	void add(ListItem item);
}
