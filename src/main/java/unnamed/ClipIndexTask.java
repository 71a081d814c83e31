package unnamed;

public class ClipIndexTask extends ApplicationTask {

	public ClipIndexTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
