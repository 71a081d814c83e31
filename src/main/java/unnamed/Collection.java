package unnamed;

/** A collection of the library that the browser can select. */
public interface Collection {

	Object getParent();
}
