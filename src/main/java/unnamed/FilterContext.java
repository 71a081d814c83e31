package unnamed;

/** Where a filter is built; the collections build theirs with none. */
public interface FilterContext {
}
