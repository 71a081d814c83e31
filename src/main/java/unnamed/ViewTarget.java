package unnamed;

/** A view found for a query. */
public interface ViewTarget {
}
