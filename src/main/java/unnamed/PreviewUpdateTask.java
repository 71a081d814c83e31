package unnamed;

public class PreviewUpdateTask extends ApplicationTask {

	public PreviewUpdateTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
