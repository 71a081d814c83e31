package unnamed;

/**
 * What the application's background tasks have in common: the application they work for and their
 * priority.
 */
public abstract class ApplicationTask {

	protected final ApplicationContext context;
	protected final int priority;

	protected ApplicationTask(final ApplicationContext context, final int priority) {
		this.context = context;
		this.priority = priority;
	}
}
