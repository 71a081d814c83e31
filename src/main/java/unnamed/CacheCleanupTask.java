/*
 * Passes its context and priority to ApplicationTask, adding no behaviour.
 */
package unnamed;

public class CacheCleanupTask extends ApplicationTask implements FileLoader {

	public CacheCleanupTask(final ApplicationContext context, final int priority) {
		super(context, priority);
	}
}
