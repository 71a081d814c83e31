package unnamed;

/** Selects a document in the main window. */
public interface SelectionHandler {

	Selectable getSelected();

	void select(Selectable item);
}
