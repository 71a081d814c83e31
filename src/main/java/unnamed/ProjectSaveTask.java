/*
 * Passes its context and priority to FileEventChannel and adds no members.
 */
package unnamed;

public class ProjectSaveTask extends FileEventChannel implements ArrangerPane {

	public ProjectSaveTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
