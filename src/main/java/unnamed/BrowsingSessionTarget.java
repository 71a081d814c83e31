package unnamed;

/** A browser session as a controller's session proxy follows it. */
public interface BrowsingSessionTarget {

	String getName();
}
