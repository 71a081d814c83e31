package unnamed;

public class CacheCleanupTask extends ApplicationTask {

	public CacheCleanupTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
