package unnamed;

/** The listeners of a device chain's lists: CollectionObserverSet under the chain's name. */
public class ListListenerList extends CollectionObserverSet {

	public void fireAdded(final Object ref, final int index, final int count) {
		fireInserted(ref, index, count);
	}
}
