package unnamed;

/** What to find a view for. */
public interface ViewQuery {
}
