package unnamed;

/** What the main window can select. */
public interface Selectable {
}
