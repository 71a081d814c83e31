package unnamed;

/** The user interface's panels. */
public class UserInterface {

	private final ObservableList panels = new ObservableList();

	public ObservableList getPanels() {
		return panels;
	}
}
