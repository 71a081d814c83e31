package unnamed;

/** The list the application registers its documents' views with. */
public interface ViewRegistrar {

	void register(ListItem item);
}
