package unnamed;

/** Told when items are inserted into or removed from a list property of a node. */
public interface CollectionListener {

	void itemsInserted(Object ref, int index, int count);

	void itemsRemoved(Object ref, int index, int count);
}
