package unnamed;

/** A lane of a project's section: its markers (none unless a lane kind has them). */
public class Lane {

	public void refresh() {
	}

	public MarkerList getMarkers() {
		return null;
	}
}
