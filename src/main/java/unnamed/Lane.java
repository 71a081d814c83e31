package unnamed;

/** A lane of a project's section. */
public class Lane {

	public void refresh() {
	}
}
