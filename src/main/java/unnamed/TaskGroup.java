package unnamed;

/** A group of tasks of a given size. */
public class TaskGroup {

	private final int size;

	public TaskGroup(final int size) {
		this.size = size;
	}
}
