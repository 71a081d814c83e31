package unnamed;

/** The main window as the document code selects documents in it. */
public interface DocumentSelection {

	Selectable getSelected();

	void select(Selectable item);
}
