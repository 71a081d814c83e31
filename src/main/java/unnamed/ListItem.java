package unnamed;

/** An entry of the application's item list. */
public interface ListItem {
}
