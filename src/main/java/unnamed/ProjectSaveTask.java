package unnamed;

public class ProjectSaveTask extends ApplicationTask {

	public ProjectSaveTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
