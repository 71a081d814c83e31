package unnamed;

public class ProjectSaveTask extends ApplicationTask implements FileEventChannel, ArrangerPane {

	public ProjectSaveTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
