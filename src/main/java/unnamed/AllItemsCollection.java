package unnamed;

/** The filter of the collections folder that covers every item of the library. */
public class AllItemsCollection {

	private final Library library;

	public AllItemsCollection(final Library library) {
		this.library = library;
	}
}
