package unnamed;

/** An entry of the main window's document list. */
public interface WindowEntry {
}
