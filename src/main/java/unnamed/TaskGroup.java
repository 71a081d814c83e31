package unnamed;

/** A group of tasks of a given size. The build's files only create one so far. */
public class TaskGroup {

	private final int size;

	public TaskGroup(final int size) {
		this.size = size;
	}
}
